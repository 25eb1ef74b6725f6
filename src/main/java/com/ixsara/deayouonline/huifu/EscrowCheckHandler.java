/*
 * Checks whether the user already has a HuiFu trust record before EscrowRegisteredActivity goes
 * further. A non-empty trust_result.id means already registered, and only a toast is shown.
 * Otherwise it opens HuifuAuthenticationActivity and closes the current screen. The activity's
 * main layout is made visible in onFinish, together with dismissing the shared loading dialog.
 */
package com.ixsara.deayouonline.huifu;

import android.content.Intent;
import android.view.View;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 判断拓展，汇付是否认证
 * 
 */
class EscrowCheckHandler extends BaseHttpHandler {
	final EscrowRegisteredActivity activity;

	EscrowCheckHandler(EscrowRegisteredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			// optString returns an empty string for a missing id, so an absent id counts the same
			// as an empty one and leads to the authentication screen.
			if (!new JSONObject(content).optJSONObject("trust_result")
					.optString("id").equals("")) {
				ToastUtil.show("您已经汇付认证过了哦");
				return;
			} else {
				activity.startActivity(new Intent(activity,
						HuifuAuthenticationActivity.class));
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFinish(String url) {
		activity.loadingDialog.dismiss();
		activity.allLayout.setVisibility(View.VISIBLE);
		super.onFinish(url);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}

	@Override
	public void onStart(String url) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		activity.loadingDialog.setCanceledOnTouchOutside(true);
		activity.loadingDialog.show();
		super.onStart(url);
	}
}
