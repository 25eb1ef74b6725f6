/*
 * HTTP callback for binding a phone number in MobilePhoneBindingActivity. On start it shows the
 * activity's loading dialog, which it creates on first use and which other handlers also use;
 * touching outside cancels it. On finish it dismisses the dialog. On success it swaps the editing
 * layout and submit button for the success layout and OK button and shows the bound number. On
 * failure it toasts the error text.
 */
package com.ixsara.deayouonline.activity;

import android.view.View;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号的回调
 * 
 * @Title : MobileBindHandler.java
 */
class MobileBindHandler extends BaseHttpHandler {

	private final MobilePhoneBindingActivity activity;
	// 需要绑定的手机号
	private final String phone;

	MobileBindHandler(MobilePhoneBindingActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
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

		JSONObject res;

		try {
			// If the reply is not valid JSON, the constructor throws and the layout switch below
			// is skipped, leaving the form as it was.
			res = new JSONObject(response);
			activity.editingLayout.setVisibility(View.GONE);
			activity.successLayout.setVisibility(View.VISIBLE);
			activity.submitButton.setVisibility(View.GONE);
			activity.okButton.setVisibility(View.VISIBLE);
			activity.successText.setText("已成功绑定您的手机号:" + phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onFinish(String response) {
		// Relies on onStart having created loadingDialog.
		activity.loadingDialog.dismiss();
		super.onFinish(response);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}
}
