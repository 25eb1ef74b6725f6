/*
 * Shows the interest returned for the investment activity's current share count in its earnings
 * text, with 元 appended. A loading dialog is created if needed and shown while the request runs.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class InvestInterestHandler extends BaseHttpHandler {
	private final LiuInvestmentActivity activity;

	InvestInterestHandler(LiuInvestmentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			JSONObject res = new JSONObject(response);
			// optString gives an empty string when lixi is absent, so the label then reads just 元.
			activity.earningsText.setText(res.optString("lixi") + "元");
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
	@Override
	public void onStart(String response) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		activity.loadingDialog.show();
	}
}
