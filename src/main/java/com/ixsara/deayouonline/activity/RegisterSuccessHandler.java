/*
 * Finishes a registration after the server accepts it. The handler saves the username and
 * password, stores the returned login_key and user_id, and marks the app as logged in. It then
 * opens either the gesture-unlock or the gesture-creation screen, with isFirstStart set, and
 * closes RegisterActivity. The shared loadingDialog is shown in onStart and dismissed in onFinish.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.GestureLockChecker;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.MyApplication;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册完成，代理类
 * 
 */
class RegisterSuccessHandler extends BaseHttpHandler {

	final RegisterActivity activity;
	/**
	 * The username is fixed when the request is sent, but the password is read from
	 * passwordEditText only when the response arrives. That field must not change while the
	 * request is running.
	 */
	final String userName;

	RegisterSuccessHandler(RegisterActivity activity, String userName) {
		this.activity = activity;
		this.userName = userName;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		// Shown before parsing, so it also appears when the body turns out not to be valid JSON.
		ToastUtil.show("\u6ce8\u518c\u6210\u529f");
		try {
			System.out.println("\u6ce8\u518c\u6210\u529f\uff0c\u5f53\u524d\u7684json" + content);
			// Only invalid JSON can throw here, because the optString calls below do not throw on
			// missing keys. If it throws, nothing is saved, no login is set and no screen opens.
			JSONObject object = new JSONObject(content);
			// 保存新注册用户的用户名密码
			activity.saveLoginInfo(userName, activity.passwordEditText.getText().toString());
			// 保存用户登录之后的凭证（登录凭证和用户id）
			activity.saveUserCredentials(object.optString("login_key"),
					object.optString("user_id"));
			// 判断是否需要手势解锁：1需要手势解锁，则跳转手势解锁界面；2不需要手势解锁，则跳转创建手势界面
			GestureLockChecker lockChecker = new GestureLockChecker(activity);
			// Set before the next screen starts, so that screen sees the user as logged in.
			MyApplication.isLogin = true;// 表示登录成功
			if (lockChecker.isGestureSet()) {// 表示需要验证手势密码
				Intent intent = new Intent(activity, UnlockGesturePasswordActivity.class);
				intent.putExtra("isFirstStart", true);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity, CreateGesturePasswordActivity.class);
				intent.putExtra("isFirstStart", true);
				activity.startActivity(intent); // 创建手势密码
			}
			// Removes the registration screen so Back does not return to it after registration.
			activity.finish();// 注册页面关闭
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFinish(String content) {
		activity.loadingDialog.dismiss();
		super.onFinish(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}

	@Override
	public void onStart(String content) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		activity.loadingDialog.setCanceledOnTouchOutside(true);
		activity.loadingDialog.show();
		super.onStart(content);
	}
}
