package com.ixsara.deayouonline.activity;

import android.os.CountDownTimer;

class LockoutCountDownTimer extends CountDownTimer {
  final LockoutRunnable lockout;

  LockoutCountDownTimer(LockoutRunnable paramLockoutRunnable, long paramLong1, long paramLong2) {
    super(paramLong1, paramLong2);
    this.lockout = paramLockoutRunnable;
  }

  @Override
  public void onFinish() {
    this.lockout.activity.lockPatternView.setEnabled(true);
    this.lockout.activity.failCount = 0;
  }

  @Override
  public void onTick(long paramLong) {
    int i = (int) (paramLong / 1000L) -1;
    if (i > 0) {
      this.lockout.activity.messageText.setText(i + " 秒后重试");
      return;
    }
    this.lockout.activity.messageText.setText("请绘制手势密码");
    this.lockout.activity.messageText.setTextColor(-1);
  }
}
