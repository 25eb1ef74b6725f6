/*
 * Fills the account summary views on RealtimeFinancialActivity from one JSON response. Each amount
 * is passed through activity.formatYuanAmount before it is shown. onStart creates the shared
 * loadingDialog if needed and shows it. onFinish dismisses it and also ends the activity's
 * pull-to-refresh state.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求实时理财界面的各个数据，并显示到相应的位置
 * 
 */
class FinancialDataHandler extends BaseHttpHandler {

	final RealtimeFinancialActivity activity;

	FinancialDataHandler(RealtimeFinancialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			// Fields are filled in order. If a key is missing, getString throws at that key:
			// earlier views are already updated and later ones keep their old text. For example, a
			// missing "_frost" leaves amountFrozenTv and the three views after it unchanged.
			JSONObject object = new JSONObject(content);
			activity.netIncomeTv.setText(activity.formatYuanAmount(object
					.getString("recover_yes_profit")));
			activity.amountAvailableTv.setText(activity.formatYuanAmount(object
					.getString("_balance")));

			activity.amountFrozenTv.setText(activity.formatYuanAmount(object
					.getString("_frost")));
			activity.totalAmountAccountTv.setText(activity.formatYuanAmount(object
					.getString("_total")));

			activity.toBeCollectedTv.setText(activity.formatYuanAmount(object
					.getString("tender_wait_capital")));
			activity.receivedInterestTv.setText(activity.formatYuanAmount(object
					.getString("recover_yes_interest")));

			activity.collectingInterestTv.setText(activity.formatYuanAmount(object
					.getString("tender_wait_interest")));

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFinish(String content) {
		activity.loadingDialog.dismiss();
		// Stops the pull-to-refresh indicator at the same point the dialog is dismissed.
		activity.pullRefreshView.onRefreshComplete();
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
			activity.loadingDialog = LoadingDialog
					.create(activity);
		}
		activity.loadingDialog.show();
		super.onStart(content);
	}

}
