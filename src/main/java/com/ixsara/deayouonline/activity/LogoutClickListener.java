/*
 * Dialog click handler that logs the user out. In order, it clears WebView cookies, broadcasts the
 * logout intent, wipes the cached user info, login flag, remembered credentials and gesture
 * password, and then opens LoginActivity.
 */
package com.ixsara.deayouonline.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ixsara.deayouonline.util.GestureLockChecker;
import com.ixsara.deayouonline.util.MyApplication;
import com.ixsara.deayouonline.util.PreferenceUtil;
import com.ixsara.deayouonline.util.UserInfoCache;

class LogoutClickListener implements DialogInterface.OnClickListener {
	private final MoreActivity activity;

	LogoutClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		/* ****************** 清除 cookie *********************** */
		CookieSyncManager.createInstance(activity);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().startSync();
		cookieManager.removeSessionCookie();
		/* ****************** 结束清除 *********************** */

		Intent intent = new Intent("com.ixsara.deayouonline.activity.BaseActivity");
		activity.sendBroadcast(intent);

		// 登出就把相关数据都清空掉
		UserInfoCache.getInstance().clear();
		MyApplication.isLogin = false;
		// Username and userid are overwritten with empty strings rather than removed.
		PreferenceUtil.putBoolean("isrememberpassword", false, activity);
		PreferenceUtil.putString("username", "", activity);
		PreferenceUtil.putString("userid", "", activity);

		// 清除保存的手势密码
		GestureLockChecker mGestureLockChecker = new GestureLockChecker(activity);
		mGestureLockChecker.clearGesturePassword();

		// 转到登录页面
		Intent gotoLogin = new Intent(activity, LoginActivity.class);
		activity.startActivity(gotoLogin);
	}
}
