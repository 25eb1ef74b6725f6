/*
 * Checks the "reg_trust" flag inside "approve_result" before a withdrawal. If the value is
 * "success", the flow continues through activity.requestBankCardInfo(). Otherwise a message is
 * shown and EscrowRegisteredActivity opens. The handler creates the activity's shared
 * loadingDialog if needed and shows it in onStart, then dismisses it in onFinish.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.huifu.EscrowRegisteredActivity;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于验证是否汇付天下用户,以转到相应页面
 * 
 */
class EscrowRouteHandler extends BaseHttpHandler {

	final RealtimeFinancialActivity activity;

	EscrowRouteHandler(RealtimeFinancialActivity rtfActivity) {
		activity = rtfActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject object = new JSONObject(content);
			object = object.getJSONObject("approve_result");
			// Only the exact string "success" passes. A missing "approve_result" or "reg_trust"
			// throws JSONException, which is only printed, so the user stays on the current screen
			// with no message.
			if (object.getString("reg_trust").equals("success")) {
				// Starts the next request, so the loading dialog may be shown again by that
				// request's handler.
				activity.requestBankCardInfo();
			} else {
				ToastUtil.show("\u60a8\u8fd8\u6ca1\u5b8c\u6210\u6c47\u4ed8\u5929\u4e0b\u6ce8\u518c\uff01");
				Intent intent = new Intent(activity, EscrowRegisteredActivity.class);
				activity.startActivity(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFinish(String content) {
		activity.loadingDialog.dismiss();
		super.onFinish(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}

	@Override
	public void onStart(String content) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		activity.loadingDialog.show();
	}
}
