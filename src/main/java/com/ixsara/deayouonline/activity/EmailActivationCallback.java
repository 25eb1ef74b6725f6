/*
 * Handles the email-status request for SecurityDetailsActivity. The activity's shared loading
 * dialog is shown when the request starts and closed when it finishes. On success the handler
 * reads approve_result.email, records whether an email is bound, and opens either the
 * activation-complete screen or the email binding screen.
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
 * 邮箱激活：查询用户是否已绑定邮箱，已绑定转到激活完成页面，否则转到绑定邮箱页面
 */
class EmailActivationCallback extends BaseHttpHandler {
	final SecurityDetailsActivity activity;

	EmailActivationCallback(SecurityDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String content) {
		// The dialog is created on first use and stored on the activity, so the other callbacks of
		// that activity reuse the same one.
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		activity.loadingDialog.show();
		super.onStart(content);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject approveResult = new JSONObject(content).getJSONObject("approve_result");
			// A non-empty email gives 1 and an empty one gives 0. For example, an empty string for
			// "email" sets emailStatus to 0 and leads to EmailActivationActivity.
			activity.emailStatus = StringUtils.isEmpty(approveResult.getString("email")) ? 0 : 1;
			Intent intent;
			if (activity.emailStatus == 1) {
				intent = new Intent(activity, EmailActivationCompleteActivity.class);
			} else {
				intent = new Intent(activity, EmailActivationActivity.class);
			}
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFinish(String content) {
		// onFinish follows both success and failure, so the dialog is closed in either case.
		activity.loadingDialog.dismiss();
		super.onFinish(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}
}
