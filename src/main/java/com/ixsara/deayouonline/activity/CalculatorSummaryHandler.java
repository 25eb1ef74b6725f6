/*
 * Requests a repayment summary and writes the monthly payment, monthly rate and total amount into
 * the calculator's result views, then reveals the results section once the values arrive. The
 * activity's shared loading dialog is created on first use in onStart and dismissed in onFinish.
 */
package com.ixsara.deayouonline.activity;

import android.view.View;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CalculatorSummaryHandler extends BaseHttpHandler {
	
	CalculatorSummaryHandler(final CalculatorActivity activity) {
		this.activity = activity;
	}

	private final CalculatorActivity activity;

	@Override
	public void onFinish(String content) {
		activity.progressHelper.dismiss();
		super.onFinish(content);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			JSONObject object = jsonObject.getJSONObject("list");
			//1、应还本息
			try {
				// repay_month may arrive as a non-numeric value; if getDouble fails, the raw
				// string is shown with the 元 suffix instead of a formatted number.
				activity.receivableAmountTv.setText(activity.decimalFormat.format(object.getDouble("repay_month"))+"元");
			} catch (Exception e) {
				activity.receivableAmountTv.setText(object.getString("repay_month")+"元");
			}
			// month_apr and account_total have no such fallback, so a non-numeric value throws
			// JSONException, which skips the remaining views and leaves the results section's
			// visibility unchanged.
			activity.monthlyRateTv.setText(activity.decimalFormat.format(object.getDouble("month_apr"))+"%");
			activity.totalAmountTv.setText(activity.decimalFormat.format(object.getDouble("account_total"))+"元");
			if(activity.resultsLayout.getVisibility() != View.VISIBLE) {
				activity.resultsLayout.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart(String content) {
		if(activity.progressHelper == null) {
			activity.progressHelper = LoadingDialog.create(activity);
		}
		activity.progressHelper.show();
		super.onStart(content);
	}

	@Override
	public void onFailure(Throwable error, String content, String errorResponse) {
		ToastUtil.show(content);
		super.onFailure(error, content, errorResponse);
	}
}
