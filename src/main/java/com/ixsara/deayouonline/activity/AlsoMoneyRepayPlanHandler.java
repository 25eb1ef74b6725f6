package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.model.RepaymentDetail;
import com.ixsara.deayouonline.util.DateUtil;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills activity.repayList from the "list" array of the repayment plan response and shows a
 * loading dialog while the request runs.
 */
class AlsoMoneyRepayPlanHandler extends BaseHttpHandler {

	AlsoMoneyRepayPlanHandler(final AlsoMoneyDetailsActivity activity) {
		this.activity = activity;
	}

	private final AlsoMoneyDetailsActivity activity;

	@Override
	public void onFinish(String content) {
		// Closes the dialog opened in onStart.
		activity.progressHelper.dismiss();
		super.onFinish(content);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		// The list is cleared before parsing, so a parse error leaves it empty or holding only the
		// entries read before the bad one.
		activity.repayList.clear();
		try {
			JSONObject jsonObject = new JSONObject(content);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				RepaymentDetail repaymentDetail = new RepaymentDetail();
				JSONObject object = (JSONObject) jsonArray.get(i);
				repaymentDetail.setRepayPeriod(object.getString("repay_period"));//期数
				repaymentDetail.setRepayTime(DateUtil.formatDate(object.getString("repay_time")));//	应还时间
				repaymentDetail.setRepayAccount(object.getDouble("repay_account"));//应还金额
				repaymentDetail.setRepayCapitalYes(object.getDouble("repay_capital_yes"));
				repaymentDetail.setRepayInterestYes(object.getDouble("repay_interest_yes"));//已还利息类
				repaymentDetail.setLateDays(object.getString("late_days"));//逾期时间
				repaymentDetail.setStatus(object.getString("r_status"));//状态
				repaymentDetail.setRepayStatus(object.getInt("repay_status"));//	还款状态
				repaymentDetail.setId(object.getString("id"));
				repaymentDetail.setRepayAccountYes(object.getDouble("repay_account_yes"));//实际金额
				repaymentDetail.setRepayFee(object.getDouble("repay_fee"));//罚金
				// optLong gives 0 when "repay_yestime" is missing. The other fields use get and
				// throw, which ends the loop.
				repaymentDetail.setRepayYesTime(object.optLong("repay_yestime"));//还款时间
				activity.repayList.add(repaymentDetail);
				// The adapter may not exist yet. When it does, it is notified after each added
				// entry.
				if(activity.repayListAdapter != null) {
					activity.repayListAdapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("数据解析失败");
			activity.repayListAdapter.notifyDataSetChanged();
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
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}
}
