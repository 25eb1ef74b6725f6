/*
 * Handles the response for a repayment detail screen by writing parsed JSON fields straight into
 * the owning activity's text views. onStart creates the activity's shared loading dialog on first
 * use and shows it. onSuccess fills the views and toggles the prepayment view, onFailure shows the
 * response body as a toast, and onFinish dismisses the dialog. onFinish relies on onStart having
 * already created that dialog.
 */
package com.ixsara.deayouonline.activity;

import android.view.View;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.DateUtil;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AlsoMoneyDetailsHandler extends BaseHttpHandler {
	
	AlsoMoneyDetailsHandler(final AlsoMoneyDetailsActivity activity) {
		this.activity = activity;
	}

	private final AlsoMoneyDetailsActivity activity;

	@Override
	public void onFinish(String content) {
		activity.progressHelper.dismiss();
		super.onFinish(content);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		// Any missing or mistyped field throws JSONException, which skips the remaining setText
		// calls, so views set earlier keep their new text and later ones keep their old text.
		try {
			JSONObject jsonObject = new JSONObject(content);
			activity.titleTv.setText(jsonObject.getString("name"));
			activity.borrowingNumberTv.setText(jsonObject.getString("borrow_nid"));
			activity.annualInterestRateTv.setText(jsonObject.getString("borrow_apr")+"%");
			activity.reimbursementMeansTv.setText(jsonObject.getString("style_name"));
			activity.borrowingPeriodsTv.setText(jsonObject.getString("borrow_period_name"));
			// Shows the borrow success date and the last repayment date on one line, separated by
			// two spaces.
			activity.borrowingTimeTv.setText(DateUtil.formatDate(jsonObject.getString("borrow_success_time")) 
					+ "  " + DateUtil.formatDate(jsonObject.getString("repay_last_time")));
			activity.borrowingAmountTv.setText(jsonObject.getString("account")+"元");
			activity.shouldAlsoPrincipalTv.setText(jsonObject.getString("repay_account_all")+"元");
			activity.shouldAlsoInterestTv.setText(jsonObject.getString("repay_account_interest")+"元");
			//显示提前还款开关
			if (jsonObject.getInt("repay_wait_num")>1 &&
					!jsonObject.optString("borrow_type").equals("roam")) {
				activity.prepaymentTv.setVisibility(View.VISIBLE);
			} else {
				activity.prepaymentTv.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onStart(String content) {
		// The dialog is stored on the activity so later requests from the same screen reuse it.
		if(activity.progressHelper == null) {
			activity.progressHelper = LoadingDialog.create(activity);
		}
		activity.progressHelper.show();
		super.onStart(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}
}
