/*
 * Dialog button handler that closes the dialog and marks the shared UpdateChecker as cancelled by
 * setting its cancelled field.
 */
package com.ixsara.deayouonline.util;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {

    final UpdateChecker updateChecker;

    CancelDownloadListener(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 取消下载
        updateChecker.cancelled = true;
    }

}
