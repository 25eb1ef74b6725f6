/*
 * Handles the response that lists the provinces for bank card setup and stores their ids and names
 * on the owning activity. onStart creates the activity's loading dialog if needed and shows it,
 * onSuccess parses the list, onFinish dismisses the dialog, and onFailure shows the
 * server-supplied message as a toast.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankProvinceListHandler extends BaseHttpHandler {
	private final AddBankCardAuthenticationActivity activity;

	BankProvinceListHandler(AddBankCardAuthenticationActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		JSONObject res;
		try {
			res = new JSONObject(response);
			JSONArray array = res.getJSONArray("list");
			// Both arrays are reallocated at the list's length so that index i in each refers to
			// the same province; a list of 3 entries gives two arrays of length 3. If an entry
			// fails to parse, the slots from that entry onward stay null.
			activity.provinceIds = new String[array.length()];
			activity.provinceNames = new String[array.length()];
			for (int i = 0; i < array.length(); i++) {
				JSONObject province = array.getJSONObject(i);
				activity.provinceIds[i] = province.getString("id");
				activity.provinceNames[i] = province.getString("name");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("数据解析失败");
		}
		// The base callback runs whether or not parsing succeeded, and after the error toast.
		super.onSuccess(statusCode, headers, response);
	}
	@Override
	public void onFinish(String url) {
		activity.progressDialog.dismiss();
		super.onFinish(url);
	}
	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}
	@Override
	public void onStart(String url) {
		if (activity.progressDialog == null) {
			activity.progressDialog = LoadingDialog.create(activity);
		}
		activity.progressDialog.show();
	}
}
