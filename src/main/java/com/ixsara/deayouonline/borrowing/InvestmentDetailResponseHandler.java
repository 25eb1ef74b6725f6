/*
 * Fills the investment list's header card from one product detail response and copies the product
 * fields onto the owning fragment, where the header click later reads them. onStart creates the
 * fragment's shared loading dialog on first use and shows it, and onFinish dismisses it, so
 * onFinish relies on that dialog already existing. Parse failures and request failures both end in
 * a toast.
 */
package com.ixsara.deayouonline.borrowing;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

class InvestmentDetailResponseHandler extends BaseHttpHandler {
	final InvestmentFragment fragment;

	InvestmentDetailResponseHandler(InvestmentFragment f) {
		fragment = f;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		try {
			// Only this constructor can throw JSONException; the opt getters return defaults
			// (empty string, 0, NaN) for missing keys, so a partial response still fills the
			// header.
			JSONObject response = new JSONObject(responseBody);
			fragment.titleView.setText(response.optString("name"));
			fragment.rateView.setText(response.optString("borrow_apr") + "%");
			fragment.timeView.setText(response.optString("borrow_period"));
			fragment.progressBar.setProgress(response.optInt("borrow_account_scale"));
			// Amounts above 0.99 ten-thousands are shown in 万 units with two decimals. Account
			// 12345 gives 1.2345 and the text 开放金额1.23万元, while 5000 gives 0.5 and falls to
			// 开放金额5000.00元. A missing account is NaN, which fails this test and takes the plain
			// branch.
			if (response.optDouble("account") / 10000 > 0.99) {
				fragment.moneyView.setText("开放金额"
						+ fragment.moneyFormat.format(response
								.optDouble("account") / 10000) + "万元");
			} else {
				fragment.moneyView.setText("开放金额"+fragment.moneyFormat.format(response.optDouble("account")) + "元");
			}
			fragment.borrowPassword = response.optString("borrow_password");
			fragment.borrowNid = response.optString("borrow_nid");
			fragment.typeName = response.optString("borrow_type");
			fragment.statusTypeName = response.optString("status_type_name");
			fragment.awardScale = response.optDouble("award_scale");
			fragment.awardAccount = response.optInt("award_account");
			fragment.borrowType = response.optString("borrow_type");
		} catch (JSONException ex) {
			ex.printStackTrace();
			ToastUtil.show("数据解析失败");
		}
		// Runs after parsing whether or not parsing failed.
		super.onSuccess(statusCode, headers, responseBody);
	}

	@Override
	public void onFinish(String url) {
		fragment.loadingDialog.dismiss();
		super.onFinish(url);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}

	@Override
	public void onStart(String url) {
		// The dialog is created once and then reused, and it is shared with list requests through
		// this fragment field.
		if (fragment.loadingDialog == null)
			fragment.loadingDialog = LoadingDialog
					.create(fragment.mainActivity);
		fragment.loadingDialog.show();
	}
}
