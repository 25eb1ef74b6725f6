/*
 * Handles the reply to a send-code request from the phone binding screen. On success it binds a
 * new SmsCountdownTimer to the send-code button, starts it and then shows a toast. It shows the
 * shared loading dialog on start, creating it if needed, and dismisses it in onFinish.
 */
package com.ixsara.deayouonline.huifu;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.view.SmsCountdownTimer;

import org.apache.http.Header;

/**
 * 发送验证码
 * 
 */
class PhoneCodeHandler extends BaseHttpHandler {
	final HuifuPhoneAuthenticationActivity activity;

	PhoneCodeHandler(HuifuPhoneAuthenticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		// 计时
		SmsCountdownTimer timer = new SmsCountdownTimer();
		// The reply body is not read, so any success callback starts the countdown.
		timer.bind(activity, activity.sendCodeButton);
		timer.start();
		ToastUtil.show("发送成功！");

		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFinish(String url) {
		activity.loadingDialog.dismiss();
		super.onFinish(url);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}


	@Override
	public void onStart(String url) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		activity.loadingDialog.setCanceledOnTouchOutside(true);
		activity.loadingDialog.show();
		super.onStart(url);
	}
}
