/*
 * Handles the reply to a send-verification-email request from HuifuEmailAuthenticationActivity. It
 * switches the activity from its editing form to its success panel and names the address the mail
 * went to. It shares the activity's loading dialog, creating it on first use in onStart and
 * dismissing it in onFinish.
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
 * 发送验证邮件结果处理
 */
class EmailSendHandler extends BaseHttpHandler {
	final HuifuEmailAuthenticationActivity activity;
	/**
	 * The address as submitted, kept only to echo it in the success text.
	 */
	final String email;

	EmailSendHandler(HuifuEmailAuthenticationActivity activity, String email) {
		this.activity = activity;
		this.email = email;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject response = new JSONObject(content);
			// Only the toast depends on the result field containing "success". The panel swap
			// below runs for any reply that parses and has a result string.
			if (response.getString("result").contains("success")) {
				ToastUtil.show("发送成功！");
			}
			activity.editingLayout.setVisibility(View.GONE);
			activity.successLayout.setVisibility(View.VISIBLE);
			activity.okButton.setVisibility(View.VISIBLE);
			activity.submitButton.setVisibility(View.GONE);
			activity.successTextView.setText("验证邮件已发送到您的邮箱"
					+ email + "请点击邮件中的确认链接完成验证。");
			activity.frameLayout.setVisibility(View.VISIBLE);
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
