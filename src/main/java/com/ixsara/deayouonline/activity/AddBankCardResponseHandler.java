/*
 * Handles the server reply to an add-bank-card request and shares the activity's progressDialog
 * field with it. onStart creates and shows the dialog, onSuccess closes the screen when the reply
 * reports success, onFailure toasts the reply text, and onFinish dismisses the dialog, so onFinish
 * relies on onStart having created it.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

class AddBankCardResponseHandler extends BaseHttpHandler {
	final AddBankCardAuthenticationActivity activity;
	AddBankCardResponseHandler(AddBankCardAuthenticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		// 返回结果
		try {
			JSONObject jsonObj = new JSONObject(content);

			String responseState = jsonObj
					.getString("result");
			// This is a substring test, so any result value containing "success" counts; any other
			// value leaves the screen open with no message.
			if (responseState.contains("success")) {
				ToastUtil.show("添加成功！");
				Intent intent = new Intent();
				// The launching screen receives result code 11 and an empty intent in
				// onActivityResult.
				activity.setResult(11, intent);
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("数据解析失败");
		}
		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFinish(String content) {
		activity.progressDialog.dismiss();
		super.onFinish(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}

	@Override
	public void onStart(String content) {
		if(activity.progressDialog == null)
		{
			activity.progressDialog = LoadingDialog.create(activity);
		}
		activity.progressDialog.show();
	}
}
