package com.ixsara.deayouonline.activity;

import android.util.Log;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.DateUtil;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

/**
 * 回款详情的回调方法
 */
class PaymentDetailsInfoHandler extends BaseHttpHandler {
	/**
	 * Fills the repayment-detail header views of PaymentDetailsActivity from one reply object and
	 * then starts the request for the repayment schedule. Money fields get a 元 suffix, the rate
	 * gets a %, and both dates are shortened through DateUtil. onStart creates and shows the
	 * activity's loadingDialog, which the schedule request's handler reuses, and onFinish
	 * dismisses it.
	 */
	final PaymentDetailsActivity activity;

	PaymentDetailsInfoHandler(PaymentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject jsonObj = new JSONObject(content);
			Log.e("ddddjsonObjSplit", "" + jsonObj);
			activity.titleTv.setText(jsonObj.getString("name"));
			activity.borrowNumberTv.setText(jsonObj.getString("borrow_nid"));
			// For example, a borrow_apr of "12.5" is shown as 12.5%.
			activity.annualRateTv.setText(jsonObj.getString("borrow_apr")+"%");
			activity.earningsTv.setText(jsonObj.getString("recover_account_interest")+"元");
			activity.reimbursementTv.setText(jsonObj.getString("style_name"));
			activity.periodsTv.setText(jsonObj.getString("borrow_period_name"));
			activity.principalTv.setText(jsonObj.getString("_account")+"元");
			activity.borrowSuccessTimeTv.setText(DateUtil.formatShortDate(jsonObj.getString("borrow_success_time")));
			activity.repayLastTimeTv.setText(DateUtil.formatShortDate(jsonObj.getString("repay_last_time")));
			activity.shouldPrincipalTv.setText(jsonObj.getString("recover_account_interest")+"元");
			activity.shouldInterestTv.setText(jsonObj.getString("_award_account")+"元");
			// The schedule is only requested after every header field has parsed; a missing key
			// throws before this line, so the schedule is then never loaded.
			activity.requestRecoverList();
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
		// The dialog is created once and shared with PaymentDetailsRecordHandler through the
		// activity field.
		if(activity.loadingDialog == null)
		{
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		activity.loadingDialog.show();
		super.onStart(content);
	}

}
