/*
 * Shows the repayment account's available balance on ReimbursementActivity. The "_balance" value
 * is shown followed by a fixed unit suffix. The shared loadingDialog is created if needed in
 * onStart and dismissed in onFinish.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 还款账户余额
 * 
 */
class ReimbursementBalanceHandler extends BaseHttpHandler {

	final ReimbursementActivity activity;

	ReimbursementBalanceHandler(ReimbursementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject object = new JSONObject(content);
			// The balance is shown as the raw string, without the formatYuanAmount step that
			// FinancialDataHandler uses. If "_balance" is missing, the view keeps its old text.
			activity.availableBalanceTv
					.setText(object.getString("_balance") + "\u5143");
		} catch (JSONException e) {
			e.printStackTrace();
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
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		activity.loadingDialog.show();
		super.onStart(content);
	}

}
