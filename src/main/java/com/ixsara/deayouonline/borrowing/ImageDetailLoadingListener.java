/*
 * Ties the progress bar of an ImageDetailFragment to one image load. The bar shows when loading
 * starts and hides on failure or completion.
 */
package com.ixsara.deayouonline.borrowing;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 大图加载过程：加载时显示进度条，完成后隐藏并刷新缩放
 */
class ImageDetailLoadingListener extends SimpleImageLoadingListener {

	final ImageDetailFragment owner;

	ImageDetailLoadingListener(ImageDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		owner.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Failure only hides the bar; the attacher is left as it was.
		owner.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		owner.progressBar.setVisibility(View.GONE);
		// The attacher is updated only after the bitmap has arrived, so it works from the loaded
		// image.
		owner.mAttacher.update();
	}
}
