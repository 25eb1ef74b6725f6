/*
 * Background task that loads a bitmap, caches it by URL, and posts a BitmapDisplayer to the UI
 * thread.
 */
package com.ixsara.deayouonline.image;

import android.app.Activity;
import android.graphics.Bitmap;

class PhotoLoader implements Runnable {
	
	final ImageLoader imageLoader;
	
    PhotoToLoad photo;

    PhotoLoader(ImageLoader imageLoader,PhotoToLoad photoToLoad) {
    	this.imageLoader = imageLoader;
        photo = photoToLoad;
    }

    @Override
    public void run() {
        if (imageLoader.isImageViewReused(photo))
            return;
        Bitmap bmp = imageLoader.loadBitmap(photo.url);
        imageLoader.memoryCache.put(photo.url, bmp);
        // Checked again because the view may be reassigned during the load.
        if (imageLoader.isImageViewReused(photo))
            return;
        BitmapDisplayer bd = new BitmapDisplayer(imageLoader,bmp, photo);
        // The view's context must be an Activity, or the cast throws.
        Activity a = (Activity) photo.imageView.getContext();
        a.runOnUiThread(bd);
    }
}
