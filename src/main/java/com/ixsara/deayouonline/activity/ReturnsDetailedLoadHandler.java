/*
 * Loads the returns-detail data into ReturnsDetailedActivity. It sets the interest and reward
 * totals, turns each "list" entry into a ReturnsDetail appended to activity.items, and refreshes
 * activity.adapter. The shared loadingDialog is shown in onStart and dismissed in onFinish.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.model.ReturnsDetail;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载回款明细数据
 * 
 */
class ReturnsDetailedLoadHandler extends BaseHttpHandler {

	final ReturnsDetailedActivity activity;

	ReturnsDetailedLoadHandler(ReturnsDetailedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject json = new JSONObject(content);
			activity.interestTv.setText(json.getString("lixi"));
			activity.rewardTv.setText(json.getString("award"));
			JSONArray array = json.getJSONArray("list");
			ReturnsDetail item;
			JSONObject obj;
			// Rows are appended and the list is not cleared here, so each successful response adds
			// its rows after those already present.
			for (int i = 0; i < array.length(); i++) {
				item = new ReturnsDetail();
				obj = array.getJSONObject(i);
				item.setDateTime(obj.getString("date_time"));
				item.setType(obj.getString("type"));
				item.setAccount(obj.getDouble("account"));
				// If entry i fails to parse, entries 0 to i-1 stay added but notifyDataSetChanged
				// is skipped, so the list does not show them until another refresh.
				activity.items.add(item);
			}
			// Runs after all rows are added, so the list redraws once with the full data.
			activity.adapter.notifyDataSetChanged();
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
