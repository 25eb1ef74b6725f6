/*
 * A Runnable whose run() shows a fixed toast; it keeps the ImageUploadTask it was built with.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.util.ToastUtil;

class ImageUploadFailedTask implements Runnable {
	final ImageUploadTask task;

	ImageUploadFailedTask(ImageUploadTask task) {
		this.task = task;

	}

	@Override
	public void run() {
		ToastUtil.show("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");

	}

}
