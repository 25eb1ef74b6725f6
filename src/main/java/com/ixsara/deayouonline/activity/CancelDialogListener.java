/*
 * Dialog button listener for the gesture unlock screen; its onClick performs no action of its own.
 */
package com.ixsara.deayouonline.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
  final UnlockGesturePasswordActivity activity;

  CancelDialogListener(UnlockGesturePasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
