/*
 * Handles the reply to the real-name submission. It manages the activity's shared loading dialog,
 * creating it on first start and dismissing it on finish, and on failure it toasts the reply text.
 * On success it only tries to parse the body as JSON and logs any exception before calling the
 * base handler.
 */
package com.ixsara.deayouonline.huifu;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * huifu认证结果处理
 * 
 */
class RealNameHandler extends BaseHttpHandler {
	final HuifuRealNameActivity activity;

	RealNameHandler(HuifuRealNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			new JSONObject(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFinish(String url) {
		activity.loadingDialog.dismiss();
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
