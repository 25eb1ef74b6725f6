/*
 * HTTP callback for requesting an SMS verification code in MobilePhoneBindingActivity. It shows
 * the activity's shared loading dialog on start and dismisses it on finish. On success it binds a
 * new countdown timer to the send-code button, starts it and toasts a success message. On failure
 * it toasts the error text.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.view.SmsCountdownTimer;

import org.apache.http.Header;

/**
 * 发送验证码请求
 * 
 * @Title : SendCodeHandler.java
 */
class SendCodeHandler extends BaseHttpHandler {

	private final MobilePhoneBindingActivity activity;

	SendCodeHandler(MobilePhoneBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String response) {

		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		activity.loadingDialog.setCanceledOnTouchOutside(true);
		activity.loadingDialog.show();
		super.onStart(response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {

		SmsCountdownTimer timer = new SmsCountdownTimer();
		timer.bind(activity, activity.sendCodeButton);
		timer.start();
		ToastUtil.show("发送成功！");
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
}
