/*
 * Loads one page of the user's borrowings into the activity's shared list, replacing it on refresh
 * or appending on load-more. It also records the server's total page count. The constructor flags
 * choose the indicator: the loading dialog when showProgress is set, otherwise the list view's
 * refresh or load-more footer, which onFinish stops to match.
 */
package com.ixsara.deayouonline.activity;

import android.util.Log;

import com.ixsara.deayouonline.model.MyBorrowing;
import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.DateUtil;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyBorrowingHandler extends BaseHttpHandler {
	private final MyBorrowingActivity activity;
	private final boolean showProgress;
	private final boolean append;

	MyBorrowingHandler(MyBorrowingActivity activity, boolean showProgress,
			boolean append) {
		this.activity = activity;
		this.showProgress = showProgress;
		this.append = append;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		if (!append) {
			// Only a refresh clears the list, and this happens before parsing, so an append adds
			// this page after the rows already loaded.
			activity.borrowingList.clear();
		}
		try {
			JSONObject res = new JSONObject(response);
			activity.totalPages = res.getInt("total_page");
			JSONArray array = res.getJSONArray("list");

			for (int i = 0; i < array.length(); i++) {
				MyBorrowing borrowing = new MyBorrowing();
				JSONObject item = (JSONObject) array.get(i);
				borrowing.setName(item.getString("name"));
				borrowing.setAccount(item.getString("account"));
				borrowing.setRepayAccountAll(item.getString("repay_account_all"));
				borrowing.setRepayAccountYes(item.getString("repay_account_yes"));
				borrowing.setRepayAccountWait(item.getString("repay_account_wait"));
				borrowing.setStatusTypeName(item.getString("status_type_name"));
				// Both time fields pass through DateUtil.formatDate, and the other text fields are
				// stored as received.
				borrowing.setBorrowSuccessTime(DateUtil.formatDate(item
						.getString("borrow_success_time")));
				borrowing.setRepayLastTime(DateUtil.formatDate(item
						.getString("repay_last_time")));
				borrowing.setBorrowNid(item.getString("borrow_nid"));
				// status is read as an int, unlike the string fields, so a non-numeric value
				// throws JSONException at this item.
				borrowing.setStatus(item.getInt("status"));
				activity.borrowingList.add(borrowing);
			}
			// Logs the whole accumulated list at error level after each page.
			Log.e("beans", activity.borrowingList.toString());
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// The adapter is notified even on a parse failure, so the items added before the
			// failing one are shown. If item 2 of 5 lacks a field, items 0 and 1 appear.
			activity.adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onFinish(String response) {
		// Ends the same indicator the request started: dismiss for a dialog request, stopLoadMore
		// for an append and stopRefresh for a replace.
		if (showProgress) {
			activity.loadingDialog.dismiss();
		} else if (append) {
			activity.listView.stopLoadMore();
		} else {
			activity.listView.stopRefresh();
		}
		super.onFinish(response);
	}
	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}
	@Override
	public void onStart(String response) {
		// The dialog is created even when showProgress is false, so a later request with the
		// dialog can reuse this instance.
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		if (showProgress) {
			activity.loadingDialog.show();
		}
		super.onStart(response);
	}
}
