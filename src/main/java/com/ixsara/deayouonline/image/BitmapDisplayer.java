/*
 * Runnable, posted to the UI thread by PhotoLoader, that sets a loaded bitmap on the request's
 * view.
 */
package com.ixsara.deayouonline.image;

import android.graphics.Bitmap;

class BitmapDisplayer implements Runnable {
	
	final ImageLoader imageLoader;
    Bitmap bitmap;
    PhotoToLoad photo;

    public BitmapDisplayer(ImageLoader imageLoader,Bitmap b, PhotoToLoad p) {
    	this.imageLoader = imageLoader;
        bitmap = b;
        photo = p;
    }

    public void run() {
        // Drops the result when the loader reports the view reused.
        if (imageLoader.isImageViewReused(photo))
            return;
        if (bitmap != null)
            photo.imageView.setImageBitmap(bitmap);
    }
}
