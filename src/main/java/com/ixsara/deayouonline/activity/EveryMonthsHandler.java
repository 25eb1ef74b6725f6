/*
 * Handles the calculator's request for a month-by-month schedule. On success it takes the list
 * array and opens EveryMonthsActivity with it. The loading dialog is created on first use and
 * shown in onStart, then dismissed in onFinish. A failure shows the response text as a toast.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EveryMonthsHandler extends BaseHttpHandler {

	EveryMonthsHandler(final CalculatorActivity activity) {
		this.activity = activity;
	}

	private final CalculatorActivity activity;

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			Intent intent = new Intent(activity, EveryMonthsActivity.class);
			// The array travels as a string because an Intent extra cannot hold a JSONArray, so
			// the receiving screen has to parse it back.
			intent.putExtra("list", jsonArray.toString());
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish(String content) {
		activity.progressHelper.dismiss();
		super.onFinish(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}

	@Override
	public void onStart(String content) {
		if(activity.progressHelper == null) {
			activity.progressHelper = LoadingDialog.create(activity);
		}
		activity.progressHelper.show();
		super.onStart(content);
	}
}
