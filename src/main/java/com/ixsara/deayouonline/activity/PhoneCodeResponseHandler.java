/*
 * Requests an SMS code for the phone change screen. As the request starts, it binds a new
 * countdown to the send-code button, starts it, and shows the loading dialog. It toasts either a
 * sent message or the failure content.
 */
package com.ixsara.deayouonline.activity;

import org.apache.http.Header;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.view.SmsCountdownTimer;

class PhoneCodeResponseHandler extends BaseHttpHandler {
  final UpDataMobilePhoneActivity activity;

  PhoneCodeResponseHandler(UpDataMobilePhoneActivity activity) {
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
    SmsCountdownTimer countdown = new SmsCountdownTimer();
    countdown.bind(activity, activity.sendCodeButton);
    countdown.start();
    // Created on first use and stored on the activity, so onFinish and later requests use this
    // same dialog.
    if (activity.loadingDialog == null)
      activity.loadingDialog = LoadingDialog.create(activity);
    activity.loadingDialog.show();
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String content)
  {
      ToastUtil.show("发送成功！");
      super.onSuccess(statusCode, headers, content);
  }
}
