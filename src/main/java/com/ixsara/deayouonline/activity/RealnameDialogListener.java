package com.ixsara.deayouonline.activity;

import android.content.DialogInterface;

/**
 * Handles the photo source dialog for the current side: option 0 calls takePhoto with the side,
 * any other option calls chosePhoto with the side plus 2, so side 1 becomes 3.
 */
class RealnameDialogListener implements DialogInterface.OnClickListener {

    final RealnameAuthenticationActivity activity;

    RealnameDialogListener(RealnameAuthenticationActivity realnameAuthenticationActivity) {
        this.activity = realnameAuthenticationActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.takePhoto(activity.currentSide);
        } else {
            activity.chosePhoto(activity.currentSide + 2);
        }
    }
}
