package com.ixsara.deayouonline.activity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.model.RecordInfo;
import com.ixsara.deayouonline.util.DateUtil;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

/**
 * Fills MyInvestmentActivity's investmentList from a paged reply and drives the screen's loading
 * indicators. The two flags pick both the behaviour and the indicator: isLoadMore decides whether
 * new records are appended or replace the list, and showProgress decides whether the shared
 * loadingDialog or the list's own refresh or load-more indicator is used. Each record's fields are
 * copied into a RecordInfo before the adapter is told to redraw.
 */
class MyInvestmentListHandler extends BaseHttpHandler {
	final MyInvestmentActivity activity;
	final boolean showProgress;
	final boolean isLoadMore;
	MyInvestmentListHandler(MyInvestmentActivity activity, boolean showProgress, boolean isLoadMore) {
		this.activity = activity;
		this.showProgress = showProgress;
		this.isLoadMore = isLoadMore;
	}
	@Override
	public void onStart(String content) {
		if(activity.loadingDialog == null)
		{
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		// The dialog is always created but only shown for requests that asked for it, so onFinish
		// must dismiss under the same showProgress test.
		if(showProgress) activity.loadingDialog.show();
		super.onStart(content);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		// The list is cleared before parsing, so a refresh whose reply fails to parse leaves an
		// empty list rather than the old rows.
		if(!isLoadMore) {
			activity.investmentList.clear();
		}
		try {
			JSONObject jsonObj = new JSONObject(content);
			JSONArray jsonObjSplit = jsonObj.getJSONArray("list");
			for(int i = 0; i < jsonObjSplit.length(); i++) {
				RecordInfo r = new RecordInfo();
				JSONObject record = (JSONObject)jsonObjSplit.get(i);
				r.setBorrowName(record.getString("borrow_name"));
				r.setAccountTender(record.getString("account_tender"));
				r.setRecoverInterest(record.getString("recover_account_all_interest"));
				r.setRecoverInterestYes(record.getString("recover_account_all_interest_yes"));
				r.setRecoverInterestWait(record.getString("recover_account_all_interest_wait"));
				r.setStatusTypeName(record.getString("status_type_name"));
				r.setAddTime(DateUtil.formatDate(record.getString("addtime")));
				r.setId(record.getString("id"));
				r.setBorrowNid(record.getString("borrow_nid"));
				activity.investmentList.add(r);
			}
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			ToastUtil.show("数据解析失败");
			// The adapter is still notified so a list cleared above, or records added before the
			// failing one, are drawn.
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFinish(String content) {
		// Only one indicator is ended, tested in this order: with showProgress and isLoadMore both
		// true, only the dialog is dismissed and the list's load-more state is not stopped.
		if(showProgress) activity.loadingDialog.dismiss();
		else if(isLoadMore) activity.listView.stopLoadMore();
		else activity.listView.stopRefresh();
		super.onFinish(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}


}
