/*
 * Handles the response that reports the user's bound bank card, fills the card number and name
 * views, and sets the activity's canBind flag. The success path and the failure path share one
 * rule: an empty account means no card is bound, so the add button is shown. The failure path
 * parses the error response body the same way but sets only the number view.
 */
package com.ixsara.deayouonline.activity;

import android.view.View;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BankCardBindHandler extends BaseHttpHandler {
	BankCardBindHandler(final BankCardAuthenticationActivity activity) {
		this.activity = activity;
	}

	private final BankCardAuthenticationActivity activity;

	@Override
	public void onFinish(String content) {
		activity.progressHelper.dismiss();
		super.onFinish(content);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			activity.bankNumberTv.setText(jsonObject.getString("account"));
			activity.bankNameTv.setText(jsonObject.getString("name"));
			// An empty account shows the add-card button and sets canBind to true; any other value
			// hides the button and sets canBind to false, so the activity will not start a second
			// binding.
			if(StringUtils.isEmpty(jsonObject.getString("account"))) {
				activity.submitBtn.setText("添加银行卡");
				activity.submitBtn.setVisibility(View.VISIBLE);
				activity.canBind = true;
			}else {
				activity.submitBtn.setVisibility(View.GONE);
				activity.canBind = false;
			}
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
		activity.progressHelper.show();
	}

	@Override
	public void onFailure(Throwable error, String content, String errorResponse) {
		try {
			// A body that is not JSON, or has no account key, throws JSONException and leaves the
			// views and canBind unchanged.
			JSONObject jsonObject = new JSONObject(errorResponse);
			activity.bankNumberTv.setText(jsonObject.getString("account"));
			if(StringUtils.isEmpty(jsonObject.getString("account"))) {
				activity.submitBtn.setText("添加银行卡");
				activity.submitBtn.setVisibility(View.VISIBLE);
				activity.canBind = true;
			}else {
				activity.submitBtn.setVisibility(View.GONE);
				activity.canBind = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Passes errorResponse, not content, as the content argument of the two-argument failure
		// callback.
		super.onFailure(error, errorResponse);
	}
}
