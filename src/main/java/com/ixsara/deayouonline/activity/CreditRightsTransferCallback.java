/*
 * Fills the price fields of CreditoRrightStransferActivity from a JSON response. onStart shows the
 * activity's loading dialog, creating it once. onSuccess formats four amounts with the activity's
 * formatPrice and adds the yuan suffix. onFailure toasts the response, and onFinish dismisses the
 * dialog, which depends on onStart having created it.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CreditRightsTransferCallback extends BaseHttpHandler {
    final CreditoRrightStransferActivity activity;

    CreditRightsTransferCallback(CreditoRrightStransferActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          String content) {
        try {
            JSONObject obj = new JSONObject(content);
            // The fields are set in order, so a missing key leaves the earlier fields updated and
            // the later ones unchanged.
            activity.totalCost.setText(activity.formatPrice(obj.getString("total_account")) + "元");
            activity.poundage.setText(activity.formatPrice(obj.getString("change_fee")) + "元");
            activity.purchasePrice.setText(activity.formatPrice(obj.getString("change_account")) + "元");
            activity.amountAvailable.setText(activity.formatPrice(obj.getString("balance")) + "元");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(statusCode, headers, content);
    }

    @Override
    public void onFinish(String response) {
        activity.dialog.dismiss();
        super.onFinish(response);
    }

    @Override
    public void onFailure(Throwable e, String response) {
        ToastUtil.show(response);
        super.onFailure(e, response);
    }

    @Override
    public void onStart(String response) {
        // The dialog is stored on the activity, so one instance serves every request made through
        // it.
        if (activity.dialog == null) {
            activity.dialog = LoadingDialog.create(activity);
        }
        activity.dialog.show();
    }
}
