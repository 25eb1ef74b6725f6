/*
 * Loads the user's real name for the withdrawal screen, shows it masked, and then triggers the
 * bank card request through the activity, so the two lookups run in sequence. It shares the
 * activity's loading dialog, which the user can dismiss by touching outside it.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CashRealNameHandler extends BaseHttpHandler {
	
	CashRealNameHandler(final CashActivity activity) {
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
			// user_result holds a JSON object encoded as a string, so it is read with getString
			// and parsed a second time.
			JSONObject userResultJson = new JSONObject(jsonObject.getString("user_result"));
			activity.realName = userResultJson.getString("realname");
			if (activity.realName.length() > 0) {
				// Only the first character is masked, so "ABC" is shown as "*BC", and an empty
				// name leaves the label unchanged.
				activity.realNameTv.setText("*"+activity.realName.substring(1, activity.realName.length()));
			}
			// This line runs only when parsing succeeds, so a malformed reply never starts the
			// bank card request.
			activity.requestBankCard();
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
		activity.progressHelper.setCanceledOnTouchOutside(true);
		activity.progressHelper.show();
		super.onStart(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}
}
