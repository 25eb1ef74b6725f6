/*
 * Rebuilds the mark-introduction activity's list of titled text sections for a borrowing item. The
 * sections are the business description the activity already holds, then the asset status, fund
 * use and risk-control text from the response. Each section is added only when it is non-empty,
 * always in that fixed order. onStart creates the shared loading dialog if needed and shows it,
 * and onFinish dismisses it.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BorrowIntroHandler extends BaseHttpHandler {
	private final MarkIntroduceActivity activity;

	BorrowIntroHandler(MarkIntroduceActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		JSONObject res;
		try {
			// The list is cleared before the JSON is parsed, so a response that fails to parse
			// still removes the previously listed sections.
			activity.introItems.clear();
			res = new JSONObject(response);
			// This section comes from the activity's own field rather than the response, so it
			// appears even when the response has no text fields.
			if (!StringUtils.isEmpty(activity.borrowContents)) {
				MarkIntroItem bean = new MarkIntroItem(activity);
				bean.content = activity.borrowContents;
				bean.title = "借款方商业描述";
				activity.introItems.add(bean);
			}
			// optString returns an empty string for a missing key, so an absent field is skipped
			// instead of throwing. getString then reads the same key once it is known to be
			// present.
			String account = res.optString("borrow_account");
			if (!StringUtils.isEmpty(account)) {
				MarkIntroItem bean = new MarkIntroItem(activity);
				bean.content = res.getString("borrow_account");
				bean.title = "借款方资产状况";
				activity.introItems.add(bean);
			}
			String accountUse = res.optString("borrow_account_use");
			if (!StringUtils.isEmpty(accountUse)) {
				MarkIntroItem bean = new MarkIntroItem(activity);
				bean.content = res.getString("borrow_account_use");
				bean.title = "借款方资金用途";
				activity.introItems.add(bean);
			}
			String risk = res.optString("risk");
			if (!StringUtils.isEmpty(risk)) {
				MarkIntroItem bean = new MarkIntroItem(activity);
				bean.content = res.getString("risk");
				bean.title = "风险控制措施";
				activity.introItems.add(bean);
			}
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onSuccess(statusCode, headers, response);
	}
	@Override
	public void onFinish(String response) {
		activity.loadingDialog.dismiss();
		super.onFinish(response);
	}
	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}
	@Override
	public void onStart(String response) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		activity.loadingDialog.show();
	}
}
