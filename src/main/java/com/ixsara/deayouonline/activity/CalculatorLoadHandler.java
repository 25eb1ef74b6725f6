/*
 * Loads the list of repayment styles for the calculator screen and stores them on the activity as
 * two parallel arrays, one of display names and one of nid values, then selects the first style.
 * onStart creates the activity's shared loading dialog on first use and shows it, and onSuccess or
 * onFailure dismisses it.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CalculatorLoadHandler extends BaseHttpHandler {

	CalculatorLoadHandler(final CalculatorActivity activity) {
		this.activity = activity;
	}

	private final CalculatorActivity activity;

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			// The values are joined with commas and then split, so index i matches in both arrays:
			// entries A/1 and B/2 give "A,B" and "1,2", which become [A,B] and [1,2].
			String nameS = "";
			String nidS = ""; 
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				if(i == jsonArray.length()-1) {
					nameS += object.getString("name");//还款方式名
					nidS += object.getString("nid");//还款方式
				}else {
					nameS += object.getString("name")+",";//还款方式名
					nidS += object.getString("nid")+",";//还款方式
				}
			}
			activity.repayStyleNames = nameS.split(",");
			activity.repayStyleValues = nidS.split(",");
			// An empty list still yields one-element arrays, each holding an empty string, and
			// index 0 is selected.
			activity.choseRepaymentMeans(0);
			activity.progressHelper.dismiss();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart(String content) {
		if(activity.progressHelper == null) {
			activity.progressHelper = LoadingDialog.create(activity);
		}
		activity.progressHelper.show();
		super.onStart(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		activity.progressHelper.dismiss();
		super.onFailure(error, content);
	}
}
