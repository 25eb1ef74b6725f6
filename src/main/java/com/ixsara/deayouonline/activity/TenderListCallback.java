/*
 * Parses a page of investment records into the activity's records list. It clears the list when
 * the page is 1 and otherwise appends. Each record's username, account and addtime become a
 * TransactionRecordBean, and total_page is stored so load-more knows when to stop.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.model.TransactionRecordBean;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资记录列表：borrow/get_tender_list
 */
class TenderListCallback extends BaseHttpHandler {
	final TransactionRecordsActivity activity;

	/**
	 * The page number is read from the activity when the response arrives, not when the request is
	 * made.
	 */
	TenderListCallback(TransactionRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String content) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		activity.loadingDialog.show();
		super.onStart(content);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		// 第一页时重新加载
		if (activity.page == 1) {
			// Clearing depends on activity.page, so a load-more response arriving after a refresh
			// has set page to 1 also clears the list.
			activity.records.clear();
		}
		try {
			JSONObject res = new JSONObject(content);
			// 总页数
			activity.pageCount = res.getInt("total_page");
			JSONArray list = res.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject record = list.getJSONObject(i);
				TransactionRecordBean bean = new TransactionRecordBean();
				bean.setUsername(record.getString("username"));
				bean.setAccount(record.getString("account"));
				// addtime is read as a long number here, unlike the recharge list, which formats
				// it as a string.
				bean.setAddtime(record.getLong("addtime"));
				activity.records.add(bean);
			}
			// The adapter is notified once after all rows are added.
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("数据解析失败");
			// A parse error keeps the rows already added and still refreshes the adapter.
			activity.adapter.notifyDataSetChanged();
		}
		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFinish(String content) {
		activity.loadingDialog.dismiss();
		// Both indicators are stopped, because this callback does not track whether it serves a
		// refresh or a load-more.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		super.onFinish(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}
}
