package com.ixsara.deayouonline.activity;

class ClearPatternRunnable implements Runnable {
  final UnlockGesturePasswordActivity activity;

  ClearPatternRunnable(UnlockGesturePasswordActivity paramUnlockGesturePasswordActivity) {
    this.activity = paramUnlockGesturePasswordActivity;
  }

  @Override
  public void run() {
    this.activity.lockPatternView.clearPattern();
  }
}
