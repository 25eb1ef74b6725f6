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
			JSONObject json1 = new JSONObject(responseBody);
			fragment.titleView.setText(json1.optString("name"));
			fragment.rateView.setText(json1.optString("borrow_apr") + "%");
			fragment.timeView.setText(json1.optString("borrow_period"));
			fragment.progressBar.setProgress(json1.optInt("borrow_account_scale"));
			if ((double) json1.optDouble("account") / 10000 > 0.99) {
				fragment.moneyView.setText("开放金额"
						+ fragment.moneyFormat.format((double) json1
								.optDouble("account") / 10000) + "万元");
			} else {
				fragment.moneyView.setText("开放金额"+fragment.moneyFormat.format(json1.optDouble("account")) + "元");
			}
			fragment.borrowPassword = json1.optString("borrow_password");
			fragment.borrowNid = json1.optString("borrow_nid");
			fragment.typeName = json1.optString("borrow_type");
			fragment.statusTypeName = json1.optString("status_type_name");
			fragment.awardScale = json1.optDouble("award_scale");
			fragment.awardAccount = json1.optInt("award_account");
			fragment.borrowType = json1.optString("borrow_type");
		} catch (JSONException ex) {
			ex.printStackTrace();
			ToastUtil.show("数据解析失败");
		}
		super.onSuccess(statusCode, headers, responseBody);
	}

	@Override
	public void onFinish(String reasonPhrase) {
		fragment.loadingDialog.dismiss();
		super.onFinish(reasonPhrase);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}

	@Override
	public void onStart(String reasonPhrase) {
		if (fragment.loadingDialog == null)
			fragment.loadingDialog = LoadingDialog
					.create(fragment.mainActivity);
		fragment.loadingDialog.show();
	}
}
