/*
 * Drives the email-approval request's lifecycle on EmailActivationCompleteActivity. It shows the
 * activity's shared loading dialog on start and dismisses it on finish. On success it parses the
 * response and stores and displays a masked form of the returned email. On failure it toasts the
 * message.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class EmailApproveHandler extends BaseHttpHandler {
    final EmailActivationCompleteActivity activity;

    EmailApproveHandler(EmailActivationCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONObject jsonObjectResult = jsonObject.getJSONObject("approve_result");

            activity.email = jsonObjectResult.getString("email");
            activity.successText.setText(activity.email.substring(0, 3) + "****"
                    + activity.email.substring(activity.email.lastIndexOf("@")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(i, headers, s);
    }

    @Override
    public void onFinish(String s) {
        activity.loadingDialog.dismiss();
        super.onFinish(s);
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        ToastUtil.show(s);
        super.onFailure(throwable, s);
    }

    @Override
    public void onStart(String s) {
        // The dialog is created on the first request and reused afterwards.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = LoadingDialog.create(activity);
        }
        activity.loadingDialog.show();
    }
}
