/*
 * Logs the user out from the unlock screen. It clears the unlock and login flags, the
 * remember-password preference, the stored gesture and the cached user info. It then broadcasts an
 * action, opens login and closes this screen.
 */
package com.ixsara.deayouonline.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixsara.deayouonline.util.MyApplication;
import com.ixsara.deayouonline.util.PreferenceUtil;
import com.ixsara.deayouonline.util.UserInfoCache;

class ResetPasswordDialogListener implements DialogInterface.OnClickListener {
  final UnlockGesturePasswordActivity activity;

  ResetPasswordDialogListener(UnlockGesturePasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    MyApplication.needUnlock = false;
    PreferenceUtil.putBoolean("isrememberpassword", false, this.activity);
    // The broadcast carries only an action string; any receiver registered for that action gets
    // it.
    Intent intent = new Intent("com.ixsara.deayouonline.activity.BaseActivity");
    this.activity.sendBroadcast(intent);
    this.activity.gesturePrefs.clearPassword();
    this.activity.gesturePrefs.reset();
    UserInfoCache.getInstance().clear();
    MyApplication.isLogin = false;
    Intent loginIntent = new Intent(this.activity, LoginActivity.class);
    this.activity.gesturePrefs.reset();
    this.activity.startActivity(loginIntent);
    this.activity.finish();
  }
}
