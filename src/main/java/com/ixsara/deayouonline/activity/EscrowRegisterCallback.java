/*
 * Checks whether the user has finished trust-account registration before continuing. onSuccess
 * reads approve_result.reg_trust. When it equals "success", it starts the intent passed to the
 * constructor for a result. Otherwise it toasts a reminder and opens EscrowRegisteredActivity.
 * onStart and onFinish show and dismiss the dialog stored on
 * CreditorRightsTransferDetailsActivity, and onFailure toasts the response.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.huifu.EscrowRegisteredActivity;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class EscrowRegisterCallback extends BaseHttpHandler {
    final CreditorRightsTransferDetailsActivity activity;
    final Intent intent;

    EscrowRegisterCallback(CreditorRightsTransferDetailsActivity activity,
                           Intent intent) {
        super();
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          String content) {
        try {
            JSONObject obj = new JSONObject(content);
            // Only the exact string "success" counts as registered. A missing approve_result or
            // reg_trust throws JSONException, so neither activity is started.
            boolean result = obj.getJSONObject("approve_result")
                    .getString("reg_trust").equals("success");
            if (result) {
                // Request code 0 is what the activity's onActivityResult receives for this launch.
                activity.startActivityForResult(intent, 0);
            } else {
                ToastUtil.show("您还没完成汇付天下注册！");
                activity.startActivity(new Intent(
                        activity, EscrowRegisteredActivity.class));
            }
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
        if (activity.dialog == null) {
            activity.dialog = LoadingDialog
                    .create(activity);
        }
        activity.dialog.show();
    }
}
