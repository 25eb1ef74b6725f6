/*
 * Reads screen metrics and orientation from a Context's resources.
 */
package com.ixsara.deayouonline.image;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 设备参数
 * 
 */
public class DisplayUtil {

	
    /**
     * 分辨率
     */
    private static float density = 0.0f;
    /**
     * 字体分辨率
     */
    private static float scaledDensity = 0.0f;
    /**
     * 获取屏幕短边的像素值
     * 
     * @return 横屏时为高度,竖屏时为宽度
     */
    public static int getScreenSize(Context context) {

    	DisplayMetrics dm =getDisplayMetrics(context);
    	// For a 1080x1920 portrait screen this returns widthPixels, 1080; in landscape the metrics
    	// read 1920x1080 and heightPixels, 1080, is returned.
    	return isLandscape(context)?dm.heightPixels:dm.widthPixels;
    	

    }
	/**
	 * 获取Displaymetrics
	 * 
	 * @return 当前设备参数
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {

		return context.getResources().getDisplayMetrics();

	}

	
	/**
	 * 判断是否横屏
	 * 
	 * @return 是否横屏
	 */
	public static boolean isLandscape(Context context) {
		
		int orientation = context
				.getResources().getConfiguration().orientation;
		
		// Any other orientation value, including undefined, counts as not landscape.
		return orientation == Configuration.ORIENTATION_LANDSCAPE;

	}

}
