package com.ixsara.deayouonline.activity;

class ResetErrorCountRunnable implements Runnable {
  final UnlockGesturePasswordActivity activity;

  ResetErrorCountRunnable(UnlockGesturePasswordActivity paramUnlockGesturePasswordActivity) {
    this.activity = paramUnlockGesturePasswordActivity;
  }

  @Override
  public void run() {
    this.activity.backPressCount = 0;
  }
}
