/*
 * Dialog button handler that closes the dialog first and then asks the shared UpdateChecker to
 * begin its download through startDownload.
 */
package com.ixsara.deayouonline.util;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final UpdateChecker updateChecker;

    ConfirmClickListener(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        updateChecker.startDownload();
    }

}
