package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.util.ToastUtil;

class ImageUploadFailedTask implements Runnable {
	final ImageUploadTask activity;

	ImageUploadFailedTask(ImageUploadTask activity) {
		this.activity = activity;

	}

	@Override
	public void run() {
		ToastUtil.show("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");

	}

}
