/*
 * Handles the response to a verification-code resend on RegisterActivity. Every response that
 * reaches onSuccess starts an SmsCountdownTimer bound to sendCodeButton. A toast is shown when
 * "result" equals "success". The shared loadingDialog is created in onStart if needed and
 * dismissed on success, on failure and in onFinish.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.view.SmsCountdownTimer;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重新发送验证码代理类
 */
class RegisterSendCodeHandler extends BaseHttpHandler {

    final RegisterActivity activity;

    RegisterSendCodeHandler(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        try {
            // Dismissed here before the countdown starts. Dismissing again in onFinish does
            // nothing, because Dialog.dismiss ignores a dialog that is not showing.
            activity.loadingDialog.dismiss();
            // The timer starts before the body is parsed, so the countdown runs even when "result"
            // is not "success" or the JSON is invalid.
            SmsCountdownTimer timer = new SmsCountdownTimer();
            timer.bind(activity, activity.sendCodeButton);
            timer.start();

            String result = new JSONObject(content).getString("result");
            if ("success".equals(result)) {
                ToastUtil.show("\u53d1\u9001\u6210\u529f\uff01");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(statusCode, headers, content);
    }

    @Override
    public void onFinish(String url) {
        activity.loadingDialog.dismiss();
        super.onFinish(url);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        activity.loadingDialog.dismiss();
        ToastUtil.show(content);
        super.onFailure(error, content);
    }

    @Override
    public void onStart(String url) {
        if (activity.loadingDialog == null) {
            activity.loadingDialog = LoadingDialog.create(activity);
        }
        // Lets a tap outside the dialog dismiss it.
        activity.loadingDialog.setCanceledOnTouchOutside(true);
        activity.loadingDialog.show();
        super.onStart(url);
    }

}
