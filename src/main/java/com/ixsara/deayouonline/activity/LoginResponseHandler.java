/*
 * Completes a login request. On success it stores the session key and user id, saves the entered
 * account and password, and marks the application as logged in. It then opens either gesture
 * unlock or gesture creation and closes the login screen. While the request runs, a non-cancelable
 * dialog with a login message is shown, and a key listener built from this handler is attached to
 * it.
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
 * 登录请求
 */
class LoginResponseHandler extends BaseHttpHandler {

	final LoginActivity activity;
	private final String account, password;

	LoginResponseHandler(LoginActivity activity, String account, String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {

		JSONObject res;
		try {
			res = new JSONObject(response);
			// Both keys are read before saveSession runs, so a response missing login_key or
			// user_id stores nothing, saves no credentials and leaves the login screen open.
			activity.saveSession(res.getString("login_key"), res.getString("user_id"));
			activity.saveCredentials(account, password);

			// 登录成功与注册手势密码
			GestureLockChecker mGestureLockChecker = new GestureLockChecker(
					activity);
			MyApplication.isLogin = true;
			// An existing gesture leads to the unlock screen, and no gesture leads to the create
			// screen. Both screens receive isFirstStart set to true.
			if (mGestureLockChecker.isGestureSet()) {
				Intent intent = new Intent(activity, UnlockGesturePasswordActivity.class);
				intent.putExtra("isFirstStart", true);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity,CreateGesturePasswordActivity.class);
				intent.putExtra("isFirstStart", true);
				activity.startActivity(intent);
			}
			// The login activity closes after the next screen starts, so back from there does not
			// return to the login form.
			activity.finish();
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("数据解析失败");
		}
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onFinish(String response) {
		activity.loadingDialog.dismiss();
		super.onFinish(response);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}

	@Override
	public void onStart(String response) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		activity.loadingDialog.setOnKeyListener(new LoginKeyListener(this));
		activity.loadingDialog.setMessage("登录中...");
		// With cancel and outside-touch dismissal turned off, the dialog stays up until onFinish,
		// and key presses go to the listener set above.
		activity.loadingDialog.setCancelable(false);
		activity.loadingDialog.setCanceledOnTouchOutside(false);
		activity.loadingDialog.show();
		super.onStart(response);
	}

}
