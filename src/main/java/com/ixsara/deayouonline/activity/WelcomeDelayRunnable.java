/*
 * After a 1.5 second pause on whatever thread runs it, opens the main screen and closes the
 * welcome screen; an interrupt skips both steps.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;

class WelcomeDelayRunnable implements Runnable {
  final WelcomeActivity activity;

  WelcomeDelayRunnable(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      Thread.sleep(1500L);
      Intent intent = new Intent(activity, MainActivity.class);
      activity.startActivity(intent);
      activity.finish();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
}
