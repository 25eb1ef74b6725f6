/*
 * Handles the prepayment balance reply: the shared loading dialog is shown at start and dismissed
 * at finish, success writes the _balance field with a ¥ prefix into the available balance view,
 * and failure toasts the server text.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PrepaymentBalanceHandler extends BaseHttpHandler {

    final PrepaymentActivity activity;

    PrepaymentBalanceHandler(PrepaymentActivity prepaymentActivity) {

        this.activity = prepaymentActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(response);
            // A missing _balance key or invalid JSON only logs the stack trace and leaves the
            // previous balance text in place.
            activity.availableBalanceTv.setText("¥" + jObj.getString("_balance"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(String response) {
        activity.loadingDialog.dismiss();
        super.onFinish(response);
    }

    @Override
    public void onFailure(Throwable error, String response) {
        ToastUtil.show(response);
        super.onFailure(error, response);
    }

    @Override
    public void onStart(String response) {
        // Created once and kept on the activity, so later requests reuse it and onFinish can
        // dismiss it.
        if (activity.loadingDialog == null)
            activity.loadingDialog = LoadingDialog.create(activity);
        activity.loadingDialog.show();
        super.onStart(response);
    }
}
