/*
 * Runnable that, when run, shows a toast saying "image upload failed".
 */
package com.ixsara.deayouonline.borrowing;

import com.ixsara.deayouonline.util.ToastUtil;

class UploadFailedToast implements Runnable {
    final UploadImageTask task;

    UploadFailedToast(UploadImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtil.show("图片上传失败");
    }
}
