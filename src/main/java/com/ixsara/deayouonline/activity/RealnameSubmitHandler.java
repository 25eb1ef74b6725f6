/*
 * Handles the real-name submission reply: when the result field contains success, it marks the
 * activity submitted, returns RESULT_OK with a success extra of true and finishes the activity.
 * The loading dialog is created once, shown on start and dismissed on finish, and failures toast
 * the server response.
 */
package com.ixsara.deayouonline.activity;

import android.app.Activity;
import android.content.Intent;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RealnameSubmitHandler extends BaseHttpHandler {

    final RealnameAuthenticationActivity activity;


    RealnameSubmitHandler(RealnameAuthenticationActivity realnameAuthenticationActivity) {
        this.activity = realnameAuthenticationActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            JSONObject jObj = new JSONObject(response);
                // contains, not equals, so any result text that includes success counts; otherwise
                // nothing happens and the activity stays open.
                if (jObj.getString("result").contains("success")) {
                    activity.isSubmitted = true;
                    ToastUtil.show("提交成功,等待审核！");
                    Intent data = new Intent();
                    // isSubmitted was set just above, so this extra is always true.
                    data.putExtra("success", activity.isSubmitted);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
        } catch (JSONException e) {
            // A parse error is only logged; no toast is shown.
            e.printStackTrace();
        }
        super.onSuccess(statusCode, headers, response);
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
        if (activity.loadingDialog == null) {
            activity.loadingDialog = LoadingDialog.create(activity);
        }
        activity.loadingDialog.show();
    }
}
