/*
 * Turns one page of the invest list response into BorrowRecord objects in the fragment's items
 * list. It then stops the list's refresh and load-more indicators and refreshes the adapter. The
 * append flag given by loadList decides whether the page replaces or extends the list. showLoading
 * decides whether this request shows and dismisses the fragment's shared loading dialog. totalPage
 * is updated from each parsed response.
 */
package com.ixsara.deayouonline.borrowing;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.model.BorrowRecord;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

class InvestmentListResponseHandler extends BaseHttpHandler {
	final InvestmentFragment fragment;
	final boolean showLoading;
	final boolean append;

	InvestmentListResponseHandler(InvestmentFragment f, boolean showLoading,
			boolean append) {
		fragment = f;
		this.showLoading = showLoading;
		this.append = append;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		// Clearing happens before parsing, so with append false a response that fails to parse
		// leaves the list empty.
		if (!append)
			fragment.items.clear();
		try {
			JSONObject response = new JSONObject(responseBody);
			// optInt yields 0 when total_page is missing.
			fragment.totalPage = response.optInt("total_page");
			// getJSONArray throws when list is absent or not an array, which sends control to the
			// catch. Records added before a failure stay in items.
			JSONArray list = response.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				BorrowRecord record = new BorrowRecord();
				JSONObject item = (JSONObject) list.get(i);
				record.setBorrowPassword(item.optString("borrow_password"));
				record.setBorrowType(item.optString("borrow_type"));
				record.setName(item.optString("name"));
				record.setNewUsersApr(item.optString("new_users_apr"));
				record.setAccountThousands(item.optDouble("account_thousands"));
				record.setBorrowAccountScale(item.optInt("borrow_account_scale"));
				record.setBorrowNid(item.optString("borrow_nid"));
				record.setBorrowStatusNid(item.optString("borrow_status_nid"));
				record.setBorrowApr(item.optString("borrow_apr"));
				record.setAwardStatus(item.optString("award_status"));
				record.setAwardAccount(item.optInt("award_account"));
				record.setAwardScale(item.optDouble("award_scale"));
				record.setBorrowPeriodName(item.optString("borrow_period_name"));
				record.setStatusTypeName(item.optString("status_type_name"));
				record.setBlockStatus(item.optString("block_status"));
				fragment.items.add(record);
			}
			// Both indicators are stopped regardless of which one is running.
			fragment.listView.stopRefresh();
			fragment.listView.stopLoadMore();
			fragment.listAdapter.notifyDataSetChanged();
		} catch (JSONException ex) {
			ex.printStackTrace();
			// The failure path repeats the success path's steps, so the indicators stop and the
			// adapter shows whatever rows were kept.
			fragment.listView.stopRefresh();
			fragment.listView.stopLoadMore();
			fragment.listAdapter.notifyDataSetChanged();
			ToastUtil.show("数据解析失败");
		}

		super.onSuccess(statusCode, headers, responseBody);
	}

	@Override
	public void onFinish(String url) {
		// Dismisses only when onStart showed the dialog, since both methods check the same flag.
		if (showLoading)
			fragment.loadingDialog.dismiss();
		super.onFinish(url);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// Items are left untouched on failure, so the rows already shown stay visible.
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		ToastUtil.show(content);
		super.onFailure(error, content);
	}

	@Override
	public void onStart(String url) {
		if (showLoading) {
			if (fragment.loadingDialog == null)
				fragment.loadingDialog = LoadingDialog
						.create(fragment.getActivity());
			fragment.loadingDialog.show();
		}
	}
}
