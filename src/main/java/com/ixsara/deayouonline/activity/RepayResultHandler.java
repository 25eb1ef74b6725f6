/*
 * Handles the result of a repayment submitted from ReimbursementActivity. When "result" is
 * "success", a toast is shown and the activity closes. Any other value leaves the screen open with
 * no message. The shared loadingDialog is shown in onStart and dismissed in onFinish.
 */
package com.ixsara.deayouonline.activity;

import android.util.Log;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理还款结果
 * 
 */
class RepayResultHandler extends BaseHttpHandler {

	final ReimbursementActivity activity;

	RepayResultHandler(ReimbursementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		// Logs the whole response body at error level under the tag "content".
		Log.e("content", content);
		try {
			JSONObject object=new JSONObject(content);
			// A missing "result" key throws and shows the parse-failure toast. Any other value of
			// "result" does nothing.
			if (object.getString("result").equals("success")) {
				ToastUtil.show("\u8fd8\u6b3e\u6210\u529f\uff01");
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("数据解析失败");
		}
	}

	@Override
	public void onFinish(String content) {
		activity.loadingDialog.dismiss();
		super.onFinish(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}

	@Override
	public void onStart(String content) {
		if (activity.loadingDialog==null) {
			activity.loadingDialog=LoadingDialog.create(activity);
		}
		activity.loadingDialog.show();
		super.onStart(content);
	}

}
