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
		if (!append)
			fragment.items.clear();
		try {
			JSONObject json1 = new JSONObject(responseBody);
			fragment.totalPage = json1.optInt("total_page");
			JSONArray jArray1 = json1.getJSONArray("list");
			for (int i = 0; i < jArray1.length(); i++) {
				BorrowRecord brt = new BorrowRecord();
				JSONObject json2 = (JSONObject) jArray1.get(i);
				brt.setBorrowPassword(json2.optString("borrow_password"));
				brt.setBorrowType(json2.optString("borrow_type"));
				brt.setName(json2.optString("name"));
				brt.setNewUsersApr(json2.optString("new_users_apr"));
				brt.setAccountThousands(json2.optDouble("account_thousands"));
				brt.setBorrowAccountScale(json2.optInt("borrow_account_scale"));
				brt.setBorrowNid(json2.optString("borrow_nid"));
				brt.setBorrowStatusNid(json2.optString("borrow_status_nid"));
				brt.setBorrowApr(json2.optString("borrow_apr"));
				brt.setAwardStatus(json2.optString("award_status"));
				brt.setAwardAccount(json2.optInt("award_account"));
				brt.setAwardScale(json2.optDouble("award_scale"));
				brt.setBorrowPeriodName(json2.optString("borrow_period_name"));
				brt.setStatusTypeName(json2.optString("status_type_name"));
				brt.setBlockStatus(json2.optString("block_status"));
				fragment.items.add(brt);
			}
			fragment.listView.stopRefresh();
			fragment.listView.stopLoadMore();
			fragment.listAdapter.notifyDataSetChanged();
		} catch (JSONException ex) {
			ex.printStackTrace();
			fragment.listView.stopRefresh();
			fragment.listView.stopLoadMore();
			fragment.listAdapter.notifyDataSetChanged();
			ToastUtil.show("数据解析失败");
		}

		super.onSuccess(statusCode, headers, responseBody);
	}

	@Override
	public void onFinish(String reasonPhrase) {
		if (showLoading)
			fragment.loadingDialog.dismiss();
		super.onFinish(reasonPhrase);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		ToastUtil.show(content);
		super.onFailure(error, content);
	}

	@Override
	public void onStart(String reasonPhrase) {
		if (showLoading) {
			if (fragment.loadingDialog == null)
				fragment.loadingDialog = LoadingDialog
						.create(fragment.getActivity());
			fragment.loadingDialog.show();
		}
	}
}
