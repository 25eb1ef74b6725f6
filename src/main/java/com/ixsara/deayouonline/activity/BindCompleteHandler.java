/*
 * Reads the user's bound phone number from the response, stores it on the binding-complete
 * activity and shows it masked in the success text. The activity's shared loading dialog covers
 * the request.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询已绑定的手机号
 * 
 * @Title : BindCompleteHandler.java
 */
class BindCompleteHandler extends BaseHttpHandler {

	private final MobilePhoneBindingCompleteActivity activity;

	BindCompleteHandler(MobilePhoneBindingCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String response) {

		// The dialog is created on the first request and reused after that, and onFinish dismisses
		// this same instance.
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		activity.loadingDialog.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {

		try {
			JSONObject res = new JSONObject(response);
			JSONObject userResult = res.getJSONObject("user_result");
			activity.phone = userResult.getString("phone");
			// Keeps the first four and last three characters and masks the rest, so 13812345678
			// becomes 1381****678. The number needs at least four characters for both substrings
			// to be valid.
			activity.successText.setText(activity.phone.substring(0, 4) + "****"
					+ activity.phone.substring(activity.phone.length() - 3, activity.phone.length()));
		} catch (JSONException e) {
			e.printStackTrace();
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
}
