/*
 * Parses the details of a loan instalment due for repayment and fills the views on
 * ReimbursementActivity. It also stores the period number in activity.repayPeriod. Parse errors
 * show a toast. The shared loadingDialog is shown in onStart and dismissed in onFinish.
 */
package com.ixsara.deayouonline.activity;

import java.text.DecimalFormat;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析需还款项目详情并显示在界面上
 * 
 */
class ReimbursementDetailHandler extends BaseHttpHandler {

	final ReimbursementActivity activity;

	ReimbursementDetailHandler(ReimbursementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		// The pattern "0.00" always gives two decimals and no grouping, so 1234.5 is shown as
		// "1234.50".
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		try {
			JSONObject object = new JSONObject(content);
			JSONArray array = object.getJSONArray("fee");
			// Only the first "fee" entry is shown. An empty array throws, which leads to the
			// parse-failure toast.
			JSONObject jsonObject = array.getJSONObject(0);
			activity.reimbursementTitleTv
					.setText(jsonObject.getString("title"));
			activity.paymentManagementTv
					.setText(jsonObject.getString("account") + "\u5143");

			activity.borrowingTitleTv
					.setText(object.getString("borrow_name"));
			activity.borrowingNperTv
					.setText("\u7b2c" + object.getString("show_repay_period") + "\u671f");
			activity.principalAndInterestTv.setText(decimalFormat.format(object
					.getDouble("repay_account")) + "\u5143");
			// "repay_all" is shown as returned, without the two-decimal formatting applied to
			// "repay_account".
			activity.reimbursementAmountTv.setText(object
					.getString("repay_all")
					+ "\u5143");
			// Set last, so any earlier parse failure leaves repayPeriod with its previous value.
			activity.repayPeriod = object.getString("repay_period");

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
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		activity.loadingDialog.show();
		super.onStart(content);
	}
}
