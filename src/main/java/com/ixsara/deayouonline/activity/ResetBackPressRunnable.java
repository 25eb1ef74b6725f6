/*
 * Task that sets the unlock screen's back-press counter back to zero when it runs.
 */
package com.ixsara.deayouonline.activity;

class ResetBackPressRunnable implements Runnable {
  final UnlockGesturePasswordActivity activity;

  ResetBackPressRunnable(UnlockGesturePasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.backPressCount = 0;
  }
}
