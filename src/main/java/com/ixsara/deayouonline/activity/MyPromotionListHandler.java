package com.ixsara.deayouonline.activity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.model.PromotionBean;
import com.ixsara.deayouonline.util.ToastUtil;

/**
 * Fills MyPromotionActivity's promotionList from one page of the promotion-list reply and records
 * the server's total_page, which the load-more listener compares against. When isLoadMore is
 * false, the new page replaces the list; otherwise it is appended. Both list indicators are
 * stopped on success, parse failure and request failure alike, so neither refresh nor load-more is
 * left spinning.
 */
class MyPromotionListHandler extends BaseHttpHandler {
	final MyPromotionActivity activity;
	final boolean isLoadMore;
	MyPromotionListHandler(MyPromotionActivity activity, boolean isLoadMore) {
		this.activity = activity;
		this.isLoadMore = isLoadMore;
	}

	/**
	 * This override is intentionally empty: no dialog is shown for list requests and the base
	 * onStart is not called.
	 */
	@Override
	public void onStart(String content) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {

		if(!isLoadMore) {
			activity.promotionList.clear();
		}
		try {
			JSONObject jsonObject=new JSONObject(content);
			JSONArray jsonObjSplit = jsonObject.getJSONArray("list");
			// totalPages is read after the "list" array, so a reply without "list" leaves the
			// previous page count in place.
			activity.totalPages=jsonObject.getInt("total_page");
			for(int i = 0; i < jsonObjSplit.length(); i++) {
				PromotionBean promotionBean = new PromotionBean();
				JSONObject record = jsonObjSplit.getJSONObject(i);
				promotionBean.setUserName(record.getString("username"));
				// The tender and borrow amounts come from the "account_all" key of the nested
				// "tender" and "borrow" objects of each record.
				promotionBean.setTenderAccount(record.getJSONObject("tender").getString("account_all"));
				promotionBean.setBorrowAccount(record.getJSONObject("borrow").getString("account_all"));
				activity.promotionList.add(promotionBean);
			}
			// Both indicators are stopped because this handler does not track which gesture
			// started the request.
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("数据解析失败");
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.adapter.notifyDataSetChanged();
		}
		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFinish(String content) {
		super.onFinish(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		super.onFailure(error, content);
	}
}
