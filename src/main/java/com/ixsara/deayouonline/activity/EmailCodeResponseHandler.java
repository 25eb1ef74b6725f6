/*
 * Requests an email verification code for the email change screen. When the request starts, it
 * begins a countdown bound to the send-code button and shows the loading dialog. It then toasts
 * either success or the failure content.
 */
package com.ixsara.deayouonline.activity;

import org.apache.http.Header;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.view.SmsCountdownTimer;

class EmailCodeResponseHandler extends BaseHttpHandler {
  final UpDataEmailActivity activity;

  EmailCodeResponseHandler(UpDataEmailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Throwable error, String content) {
    ToastUtil.show(content);
    super.onFailure(error, content);
  }

  @Override
  public void onFinish(String url) {
    this.activity.loadingDialog.dismiss();
    super.onFinish(url);
  }

  @Override
  public void onStart(String url) {
    // A new countdown is created and started for each request before any reply arrives, so the
    // button countdown runs even when sending fails.
    SmsCountdownTimer timer = new SmsCountdownTimer();
    timer.bind(this.activity, this.activity.sendCodeButton);
    timer.start();
    if (this.activity.loadingDialog == null)
      this.activity.loadingDialog = LoadingDialog.create(this.activity);
    this.activity.loadingDialog.show();
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String content) {
    ToastUtil.show("验证码发送成功");
    super.onSuccess(statusCode, headers, content);
  }
}
