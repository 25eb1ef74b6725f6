/*
 * Handles the reply to the phone-binding submit. Any reply that parses as JSON hides the editing
 * layout and the submit button, and shows the success layout, the OK button and a message naming
 * the bound number. It shows the activity's loading dialog on start, creating it on first use, and
 * dismisses it in onFinish. Failures toast the reply text.
 */
package com.ixsara.deayouonline.huifu;

import android.view.View;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机处理
 * 
 */
class PhoneBindHandler extends BaseHttpHandler {
	final HuifuPhoneAuthenticationActivity activity;
	final String phone;
	PhoneBindHandler(HuifuPhoneAuthenticationActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			// The parsed object is not examined. Parsing only decides whether the success view is
			// shown, because a JSONException skips the view changes.
			new JSONObject(content);
			activity.editingLayout.setVisibility(View.GONE);
			activity.successLayout.setVisibility(View.VISIBLE);
			activity.submitButton.setVisibility(View.GONE);
			activity.okButton.setVisibility(View.VISIBLE);
			activity.successTextView.setText("已成功绑定您的手机号:" + phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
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
