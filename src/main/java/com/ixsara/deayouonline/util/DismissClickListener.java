/*
 * Dialog button handler that only dismisses the dialog; its onClick holds an UpdateChecker
 * reference but does not use it.
 */
package com.ixsara.deayouonline.util;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final UpdateChecker updateChecker;

    DismissClickListener(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
