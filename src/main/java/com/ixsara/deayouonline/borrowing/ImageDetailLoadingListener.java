package com.ixsara.deayouonline.borrowing;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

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
		String message = null;
		switch (failReason.getType()) {
		case IO_ERROR:
			message = "下载错误";
			break;
		case DECODING_ERROR:
			message = "图片无法显示";
			break;
		case NETWORK_DENIED:
			message = "网络有问题，无法下载";
			break;
		case OUT_OF_MEMORY:
			message = "图片太大无法显示";
			break;
		case UNKNOWN:
			message = "未知的错误";
			break;
		}
		Toast.makeText(owner.getActivity(), message, Toast.LENGTH_SHORT).show();
		owner.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		owner.progressBar.setVisibility(View.GONE);
		owner.mAttacher.update();
	}
}
