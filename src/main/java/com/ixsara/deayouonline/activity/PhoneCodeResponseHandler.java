package com.ixsara.deayouonline.activity;

import org.apache.http.Header;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.view.SmsCountdownTimer;

class PhoneCodeResponseHandler extends BaseHttpHandler {
  final UpDataMobilePhoneActivity activity;

  PhoneCodeResponseHandler(UpDataMobilePhoneActivity paramUpDataMobilePhoneActivity) {
    this.activity = paramUpDataMobilePhoneActivity;
  }

  @Override
  public void onFailure(Throwable paramThrowable, String paramString) {
    ToastUtil.show(paramString);
    super.onFailure(paramThrowable, paramString);
  }

  @Override
  public void onFinish(String paramString) {
    this.activity.loadingDialog.dismiss();
    super.onFinish(paramString);
  }

  @Override
  public void onStart(String paramString) {
    SmsCountdownTimer countdown = new SmsCountdownTimer();
    countdown.bind(activity, activity.sendCodeButton);
    countdown.start();
    if (activity.loadingDialog == null)
      activity.loadingDialog = LoadingDialog.create(activity);
    activity.loadingDialog.show();
  }

  @Override
  public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString)
  {
      ToastUtil.show("发送成功！");
      super.onSuccess(paramInt, paramArrayOfHeader, paramString);
  }
}
