/*
 * Loads the real-name verification result and shows it on RealnameCompleteActivity. The name and
 * card id are read from the "approve_result" object. The activity's shared loadingDialog is
 * created if needed and shown in onStart, then dismissed in onFinish.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取实名认证实名
 * 
 */
class RealnameResultHandler extends BaseHttpHandler {

	final RealnameCompleteActivity activity;

	RealnameResultHandler(
			RealnameCompleteActivity realnameCompleteActivity) {
		this.activity = realnameCompleteActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject object = obj.getJSONObject("approve_result");
			// The length check keeps substring(0, 1) from throwing on an empty name. In that case
			// the name view keeps its previous text.
			if (object.getString("realname").length() > 0) {
				// Only the first character is shown, followed by one "*" whatever the name's
				// length, so "ABC" becomes "A*".
				activity.realnameView.setText(object.getString("realname").substring(0, 1)+"*");
			}
			// The card id is shown exactly as the server returns it. A missing "_card_id" throws,
			// and the exception is only printed.
			activity.cardIdView.setText(object.getString("_card_id"));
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
			activity.loadingDialog = LoadingDialog
					.create(activity);
		}
		activity.loadingDialog.show();
	}
}
