/*
 * Handles the phone-status request for SecurityDetailsActivity. The shared loading dialog covers
 * the request, from start to finish. On success the handler reads user_result.phone, records
 * whether a phone is bound, and opens either the binding-complete screen or the phone binding
 * screen.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机绑定：查询用户是否已绑定手机，已绑定转到绑定完成页面，否则转到绑定手机页面
 */
class PhoneBindCallback extends BaseHttpHandler {
	final SecurityDetailsActivity activity;

	PhoneBindCallback(SecurityDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String content) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		activity.loadingDialog.show();
		super.onStart(content);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject userResult = new JSONObject(content).getJSONObject("user_result");
			// A non-empty phone gives 1 and an empty one gives 0. For example, "phone" set to an
			// empty string leads to MobilePhoneBindingActivity.
			activity.phoneStatus = StringUtils.isEmpty(userResult.getString("phone")) ? 0 : 1;
			Intent intent;
			if (activity.phoneStatus == 1) {
				intent = new Intent(activity, MobilePhoneBindingCompleteActivity.class);
			} else {
				intent = new Intent(activity, MobilePhoneBindingActivity.class);
			}
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("数据解析失败");
		}
		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFinish(String content) {
		// This runs after either success or failure, so the dialog never stays open.
		activity.loadingDialog.dismiss();
		super.onFinish(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}
}
