package com.ixsara.deayouonline.activity;

import android.util.Log;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

/**
 * Loads the promotion summary into MyPromotionActivity's text views: the invited-user count, the
 * total commission, and the borrow and tender commissions, which are read from nested "borrow" and
 * "tender" objects. onStart creates and shows the shared loadingDialog and onFinish dismisses it.
 */
class MyPromotionInfoHandler extends BaseHttpHandler {
	final MyPromotionActivity activity;

	MyPromotionInfoHandler(MyPromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String content) {
		if(activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		activity.loadingDialog.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		Log.e("content", content);
		try {
			JSONObject jsonObject = new JSONObject(content);
			activity.inviteCountTv.setText(jsonObject.getString("user_num"));
			activity.totalCommissionTv.setText(jsonObject.getString("account"));
			JSONObject borrow = jsonObject.getJSONObject("borrow");
			activity.borrowCommissionTv.setText(borrow.getString("account"));
			JSONObject tender = jsonObject.getJSONObject("tender");
			activity.investmentCommissionTv.setText(tender.getString("account"));
		} catch (JSONException e) {
			// A parse failure is only logged; views set before the failing key keep their new
			// text, and the rest keep their old text.
			e.printStackTrace();
		}

		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFinish(String content) {
		// This assumes onStart has already created the dialog.
		activity.loadingDialog.dismiss();
		super.onFinish(content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}
}
