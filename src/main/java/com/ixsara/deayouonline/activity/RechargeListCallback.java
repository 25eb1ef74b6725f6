/*
 * Fills the TopUp_WithdrawalActivity list from a page of records. A refresh replaces the items and
 * a load-more appends to them. Each record's money, formatted addtime and status_name become a
 * DetailBean, and total_page is stored as the page count. When the request finishes, the loading
 * dialog closes and the list view's matching refresh or load-more indicator stops.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.model.DetailBean;
import com.ixsara.deayouonline.util.DateUtil;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录列表：account/get_recharge_list（提现记录同此）
 */
class RechargeListCallback extends BaseHttpHandler {
	final TopUp_WithdrawalActivity activity;
	// 是否为加载更多
	final boolean isMore;

	/**
	 * isMore is fixed per request and decides both clearing and which indicator stops. A new
	 * callback is needed for each request.
	 */
	RechargeListCallback(TopUp_WithdrawalActivity activity, boolean isMore) {
		this.activity = activity;
		this.isMore = isMore;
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
		// The list is cleared before parsing, so a refresh that fails to parse leaves an empty
		// list.
		if (!isMore) {
			activity.items.clear();
		}
		try {
			JSONObject res = new JSONObject(content);
			// 总页数
			activity.pageCount = res.getInt("total_page");
			JSONArray list = res.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject record = list.getJSONObject(i);
				DetailBean bean = new DetailBean();
				// The amount is kept as the server string, with no number conversion.
				bean.setValue(record.getString("money"));	// 金额
				bean.setNote(DateUtil.formatDate(record.getString("addtime")));	// 时间
				bean.setLabel(record.getString("status_name"));	// 状态
				activity.items.add(bean);
			}
			// The adapter is notified once after the whole page is added, not once per row.
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("数据解析失败");
			activity.adapter.notifyDataSetChanged();
		}
		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFinish(String content) {
		activity.loadingDialog.dismiss();
		// Stopping only the indicator that matches the request type leaves the other one as it
		// was.
		if (isMore) {
			activity.listView.stopLoadMore();
		} else {
			activity.listView.stopRefresh();
		}
		super.onFinish(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}
}
