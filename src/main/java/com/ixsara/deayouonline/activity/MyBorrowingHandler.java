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
			activity.borrowingList.clear();
		}
		try {
			JSONObject res = new JSONObject(response);
			activity.totalPages = res.getInt("total_page");
			JSONArray array = res.getJSONArray("list");

			for (int i = 0; i < array.length(); i++) {
				MyBorrowing borrowing = new MyBorrowing();
				JSONObject item = (JSONObject) array.get(i);
				String name = item.getString("name");
				String account = item.getString("account");
				String repaymentall = item.getString("repay_account_all");
				String receiveprin = item.getString("repay_account_yes");
				String receiveint = item.getString("repay_account_wait");
				String remarkS = item.getString("status_type_name");
				String repaytime = DateUtil.formatDate(item
						.getString("borrow_success_time"));
				String dateshow = DateUtil.formatDate(item
						.getString("repay_last_time"));
				String borrow_nid = item.getString("borrow_nid");
				int status = item.getInt("status");
				borrowing.setName(name);
				borrowing.setAccount(account);
				borrowing.setRepayAccountAll(repaymentall);
				borrowing.setRepayAccountYes(receiveprin);
				borrowing.setRepayAccountWait(receiveint);
				borrowing.setStatusTypeName(remarkS);
				borrowing.setBorrowSuccessTime(repaytime);
				borrowing.setRepayLastTime(dateshow);
				borrowing.setBorrowNid(borrow_nid);
				borrowing.setStatus(status);
				activity.borrowingList.add(borrowing);
			}
			Log.e("beans", activity.borrowingList.toString());
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			activity.adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onFinish(String response) {
		if (showProgress) {
			activity.dataHelper.dismiss();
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
		if (activity.dataHelper == null) {
			activity.dataHelper = LoadingDialog.create(activity);
		}
		if (showProgress) {
			activity.dataHelper.show();
		}
		super.onStart(response);
	}
}
