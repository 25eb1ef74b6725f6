package com.ixsara.deayouonline.activity;

import android.content.Intent;

class WelcomeDelayRunnable implements Runnable {
  final WelcomeActivity activity;

  WelcomeDelayRunnable(WelcomeActivity paramWelcomeActivity) {
    this.activity = paramWelcomeActivity;
  }

  @Override
  public void run() {
    try {
      Thread.sleep(1500L);
      Intent localIntent = new Intent(activity, MainActivity.class);
      activity.startActivity(localIntent);
      activity.finish();
      return;
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
}
