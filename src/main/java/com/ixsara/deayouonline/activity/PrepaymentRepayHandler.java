/*
 * Handles the repayment reply: a result of success toasts, sets result code 12 with an empty
 * intent and closes the activity; the loading dialog spans the request, and failures toast the
 * server response.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PrepaymentRepayHandler extends BaseHttpHandler {

    final PrepaymentActivity activity;

    PrepaymentRepayHandler(PrepaymentActivity prepaymentActivity) {

        this.activity = prepaymentActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            String result = jObj.getString("result");
            // Any other result value does nothing here, and the activity stays open.
            if (result.equals("success")) {
                ToastUtil.show("还款成功！");
                Intent intent = new Intent();
                // 12 is the result code the calling activity receives for a completed repayment.
                activity.setResult(12, intent);
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Invalid JSON or a missing result key is reported to the user, not only logged.
            ToastUtil.show("数据解析失败");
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
        // Created once and kept on the activity, so onFinish can dismiss the same instance.
        if (activity.loadingDialog == null)
            activity.loadingDialog = LoadingDialog.create(activity);
        activity.loadingDialog.show();
        super.onStart(response);
    }

}
