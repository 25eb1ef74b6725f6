package com.ixsara.deayouonline.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
  final UnlockGesturePasswordActivity activity;

  CancelDialogListener(UnlockGesturePasswordActivity paramUnlockGesturePasswordActivity) {
    this.activity = paramUnlockGesturePasswordActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
  }
}
