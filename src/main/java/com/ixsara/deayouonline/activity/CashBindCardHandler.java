/*
 * Fetches the user's bound bank card for the withdrawal screen, stores its name on the activity
 * and shows it. If the server replies with an error, the user is told that no card is bound and is
 * sent to bank card authentication, and this screen closes.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CashBindCardHandler extends BaseHttpHandler {
	
	CashBindCardHandler(final CashActivity activity) {
		this.activity = activity;
	}

	private final CashActivity activity;

	@Override
	public void onFinish(String content) {
		activity.progressHelper.dismiss();
		super.onFinish(content);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			// A missing name field throws JSONException, which leaves bankName and its label as
			// they were.
			activity.bankName = jsonObject.getString("name");
			activity.bankNameTv.setText(activity.bankName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onStart(String content) {
		if(activity.progressHelper == null) {
			activity.progressHelper = LoadingDialog.create(activity);
		}
		// Unlike the calculator handlers, this handler lets the user dismiss the dialog by
		// touching outside it.
		activity.progressHelper.setCanceledOnTouchOutside(true);
		activity.progressHelper.show();
		super.onStart(content);
	}

	@Override
	public void onFailure(Throwable error, String content, String errorResponse) {
		// 没有服务器的答复（网络错误）时不知是否已绑卡，只提示
		if (errorResponse == null) {
			ToastUtil.show(content);
		} else {
			ToastUtil.show("用户还未绑定银行卡，请绑定先绑定银行卡再执行提现");
			activity.startActivity(new Intent(activity, BankCardAuthenticationActivity.class));
			// The withdrawal screen is finished after card binding starts, so backing out of
			// binding does not return here.
			activity.finish();
		}
		super.onFailure(error, content, errorResponse);
	}
}
