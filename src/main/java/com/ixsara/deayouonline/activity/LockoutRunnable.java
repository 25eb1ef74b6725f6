/*
 * Starts the gesture lockout: it clears the current pattern, disables the pattern view, and stores
 * a new lockout timer on the activity before starting it.
 */
package com.ixsara.deayouonline.activity;

class LockoutRunnable implements Runnable {
  final UnlockGesturePasswordActivity activity;

  LockoutRunnable(UnlockGesturePasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.lockPatternView.clearPattern();
    this.activity.lockPatternView.setEnabled(false);
    // keeps the pattern input disabled for 30 seconds
    this.activity.countDownTimer = new LockoutCountDownTimer(this, 30001L, 1000L);
    this.activity.countDownTimer.start();
  }
}
