/*
 * Fills the same mark-introduction list as the borrowing handler, but for a crowdfunding item,
 * where the response supplies at most one section, the crowdfunding introduction. The loading
 * dialog is created if needed and shown in onStart and dismissed in onFinish.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CrowdIntroHandler extends BaseHttpHandler {
	private final MarkIntroduceActivity activity;

	CrowdIntroHandler(MarkIntroduceActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		JSONObject res;
		try {
			// Clearing first means a response without crowd_contents leaves the list empty and
			// replaces whatever sections were shown before.
			activity.introItems.clear();
			res = new JSONObject(response);
			String crowdContents = res.optString("crowd_contents");
			if (!StringUtils.isEmpty(crowdContents)) {
				MarkIntroItem bean = new MarkIntroItem(activity);
				bean.content = res.getString("crowd_contents");
				bean.title = "众筹介绍";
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
		// Dismisses the dialog that onStart created when it was still null, so onStart must run
		// before this call.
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
