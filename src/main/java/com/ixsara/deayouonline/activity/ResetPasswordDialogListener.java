package com.ixsara.deayouonline.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixsara.deayouonline.util.MyApplication;
import com.ixsara.deayouonline.util.PreferenceUtil;
import com.ixsara.deayouonline.util.UserInfoCache;

class ResetPasswordDialogListener implements DialogInterface.OnClickListener {
  final UnlockGesturePasswordActivity activity;

  ResetPasswordDialogListener(UnlockGesturePasswordActivity paramUnlockGesturePasswordActivity) {
    this.activity = paramUnlockGesturePasswordActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    MyApplication.needUnlock = false;
    PreferenceUtil.putBoolean("isrememberpassword", false, this.activity);
    Intent localIntent = new Intent("com.ixsara.deayouonline.activity.BaseActivity");
    this.activity.sendBroadcast(localIntent);
    this.activity.gesturePrefs.clearPassword();
    this.activity.gesturePrefs.reset();
    UserInfoCache.getInstance().clear();
    MyApplication.isLogin = false;
    Intent localIntent2 = new Intent(this.activity, LoginActivity.class);
    this.activity.gesturePrefs.reset();
    this.activity.startActivity(localIntent2);
    this.activity.finish();
  }
}
