/*
 * Counts down the gesture lockout, showing the seconds left; at the end it re-enables the pattern
 * view and sets the failure count back to zero.
 */
package com.ixsara.deayouonline.activity;

import android.graphics.Color;
import android.os.CountDownTimer;

class LockoutCountDownTimer extends CountDownTimer {
  final LockoutRunnable lockout;

  LockoutCountDownTimer(LockoutRunnable lockout, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.lockout = lockout;
  }

  @Override
  public void onFinish() {
    this.lockout.activity.lockPatternView.setEnabled(true);
    this.lockout.activity.failCount = 0;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // With the 30001 ms timer, a tick with about 30000 ms left shows 29. Once fewer than 2000 ms
    // remain, the value drops to 0 and the prompt text returns in white.
    int seconds = (int) (millisUntilFinished / 1000L) -1;
    if (seconds > 0) {
      this.lockout.activity.messageText.setText(seconds + " 秒后重试");
      return;
    }
    this.lockout.activity.messageText.setText("请绘制手势密码");
    this.lockout.activity.messageText.setTextColor(Color.WHITE);
  }
}
