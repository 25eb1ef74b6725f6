package com.ixsara.deayouonline.image;

import android.widget.ImageView;

/**
 * 需要下载的图片类
 * 
 *
 */
class PhotoToLoad {
    /**
     * 图片路径
     */
    public String url;
    /**
     * 显示图片的控件
     */
    public ImageView imageView;

    final ImageLoader imageLoader;
    /**
     * 构造 
     * @param u 图片路径
     * @param i 显示图片的控件
     */
    public PhotoToLoad(ImageLoader imageLoader,String u, ImageView i) {
    	this.imageLoader = imageLoader;
        url = u;
        imageView = i;
    }
}
