/*
 * Task that wipes the drawn pattern from the unlock screen's pattern view when it runs.
 */
package com.ixsara.deayouonline.activity;

class ClearPatternRunnable implements Runnable {
  final UnlockGesturePasswordActivity activity;

  ClearPatternRunnable(UnlockGesturePasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.lockPatternView.clearPattern();
  }
}
