/*
 * Handles the server's answer to a bank-card lookup started from RealtimeFinancialActivity. If a
 * card is bound, CashActivity opens. If not, a message is shown and BankCardAuthenticationActivity
 * opens. The handler shares the activity's loadingDialog: onStart creates it when absent and shows
 * it, and onFinish dismisses it, so onStart must run before onFinish.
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
 * 执行用户提现操作
 *  
 */
class BankCardCashHandler extends BaseHttpHandler {

	final RealtimeFinancialActivity activity;

	BankCardCashHandler(RealtimeFinancialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject object = new JSONObject(content);
			// A card counts as bound only when "name" is non-empty and does not end with "null",
			// so "null" and "abcnull" both take the else branch. If "name" is missing, getString
			// throws, and the exception is only printed, so neither screen opens.
			if (!StringUtils.isEmpty(object.getString("name"))
					&& !object.getString("name").endsWith("null")) {
				Intent intent = new Intent(activity, CashActivity.class);
				activity.startActivity(intent);
			} else {
				ToastUtil.show("\u7528\u6237\u8fd8\u672a\u7ed1\u5b9a\u94f6\u884c\u5361\uff0c\u8bf7\u7ed1\u5b9a\u5148\u7ed1\u5b9a\u94f6\u884c\u5361\u518d\u6267\u884c\u63d0\u73b0");
				Intent intent = new Intent(activity, BankCardAuthenticationActivity.class);
				activity.startActivity(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after both branches and also after a parse failure.
		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFinish(String content) {
		activity.loadingDialog.dismiss();
		super.onFinish(content);
	}

	@Override
	public void onFailure(Throwable error, String content, String errorResponse) {
		// 没有服务器的答复（网络错误）时不知是否已绑卡，只提示
		if (errorResponse == null) {
			ToastUtil.show(content);
		} else {
			// Any server error reply is treated like an unbound card and sends the user to the
			// binding screen.
			ToastUtil.show("\u7528\u6237\u8fd8\u672a\u7ed1\u5b9a\u94f6\u884c\u5361\uff0c\u8bf7\u7ed1\u5b9a\u5148\u7ed1\u5b9a\u94f6\u884c\u5361\u518d\u6267\u884c\u63d0\u73b0");
			Intent intent = new Intent(activity, BankCardAuthenticationActivity.class);
			activity.startActivity(intent);
		}
		super.onFailure(error, content, errorResponse);
	}

	@Override
	public void onStart(String content) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		// Lets a tap outside the dialog dismiss it while the request is still running.
		activity.loadingDialog.setCanceledOnTouchOutside(true);
		activity.loadingDialog.show();
		super.onStart(content);
	}

}
