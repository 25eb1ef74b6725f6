package com.ixsara.deayouonline.activity;

class ResetBackPressRunnable implements Runnable {
  final UnlockGesturePasswordActivity activity;

  ResetBackPressRunnable(UnlockGesturePasswordActivity paramUnlockGesturePasswordActivity) {
    this.activity = paramUnlockGesturePasswordActivity;
  }

  @Override
  public void run() {
    this.activity.backPressCount = 0;
  }
}
