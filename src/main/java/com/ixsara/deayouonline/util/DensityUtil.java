/*
 * Converts between dp, px and sp using the display metrics of the given context.
 */
package com.ixsara.deayouonline.util;

import android.content.Context;

/**
 * dp、px、sp 单位换算
 */
public class DensityUtil {

    /**
     * dp 转为 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5 and
        // becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px 转为 sp
     */
    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

}
