package com.ixsara.deayouonline.activity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.model.RepaymentDetail;
import com.ixsara.deayouonline.util.DateUtil;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

/**
 * 回款详情中还款计划的回调方法
 */
class PaymentDetailsRecordHandler extends BaseHttpHandler {
	/**
	 * Turns the reply's "list" array into RepaymentDetail rows and appends them to the activity's
	 * detailList, one row per repayment period. Each row gets the period, a formatted time, the
	 * amounts parsed as doubles, the days late and the status. It shares the activity's
	 * loadingDialog with the detail-info handler, showing it in onStart and dismissing it in
	 * onFinish.
	 */
	final PaymentDetailsActivity activity;

	PaymentDetailsRecordHandler(PaymentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject jsonObj = new JSONObject(content);
			JSONArray jsonObjSplit = jsonObj.getJSONArray("list");
			for (int j = 0; j < jsonObjSplit.length(); j++) {
				RepaymentDetail r = new RepaymentDetail();
				JSONObject record = (JSONObject) jsonObjSplit.get(j);
				r.setPeriod(record.getString("recover_period"));
				r.setTime(DateUtil.formatDate(record.getString("recover_time")));
				// The amounts are read with getDouble, so a value that is not numeric throws and
				// ends the loop at this record.
				r.setAccount(record.getDouble("recover_account"));
				r.setCapitalYes(record.getDouble("recover_capital_yes"));
				r.setInterestYes(record.getDouble("recover_interest_yes"));
				r.setLateDays(record.getString("late_days"));
				r.setStatus(record.getString("r_status"));
				// The list is never cleared here, so each successful reply adds its rows after any
				// rows already present.
				activity.detailList.add(r);
				// The adapter is notified once per row, so rows added before a parse failure are
				// already on screen.
				activity.adapter.notifyDataSetChanged();
			}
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
		if(activity.loadingDialog == null)
		{
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		activity.loadingDialog.show();
		super.onStart(content);
	}
}
