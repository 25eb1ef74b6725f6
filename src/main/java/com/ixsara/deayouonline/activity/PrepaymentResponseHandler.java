package com.ixsara.deayouonline.activity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

/**
 * Fills PrepaymentActivity from the prepayment reply: the borrow name, the total to repay and the
 * principal, both prefixed with ¥, plus one PrepaymentForm per entry of "repay_result" in
 * itemList. onStart creates and shows the activity's loadingDialog, and onFinish dismisses it.
 */
class PrepaymentResponseHandler extends BaseHttpHandler {
	final PrepaymentActivity activity;

	PrepaymentResponseHandler(PrepaymentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject jsonObject=new JSONObject(content);
			activity.titleTv.setText(jsonObject.getString("borrow_name"));
			activity.reimbursementAmountTv.setText("¥"+jsonObject.getString("repay_all"));
			activity.borrowNumberTv.setText("¥"+jsonObject.getString("repay_capital"));
			JSONArray array =jsonObject.getJSONArray("repay_result");
			for (int i = 0; i < array.length(); i++) {
				JSONObject record = array.getJSONObject(i);
				PrepaymentForm bean=new PrepaymentForm(activity);
				bean.period=record.getString("repay_period");
				bean.capital=record.getString("repay_capital");
				// itemList is not cleared here, so a repeated reply appends another copy of the
				// periods.
				activity.itemList.add(bean);
			}
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// On a parse failure the adapter is not notified, so entries added before the failing
			// record are not drawn until the next notify.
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
