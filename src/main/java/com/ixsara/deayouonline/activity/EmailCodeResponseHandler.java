package com.ixsara.deayouonline.activity;

import org.apache.http.Header;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.view.SmsCountdownTimer;

class EmailCodeResponseHandler extends BaseHttpHandler {
  final UpDataEmailActivity activity;

  EmailCodeResponseHandler(UpDataEmailActivity paramUpDataEmailActivity) {
    this.activity = paramUpDataEmailActivity;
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
    SmsCountdownTimer localSmsCountdownTimer = new SmsCountdownTimer();
    localSmsCountdownTimer.bind(this.activity, this.activity.sendCodeButton);
    localSmsCountdownTimer.start();
    if (this.activity.loadingDialog == null)
      this.activity.loadingDialog = LoadingDialog.create(this.activity);
    this.activity.loadingDialog.show();
  }

  @Override
  public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
    ToastUtil.show("验证码发送成功");
    super.onSuccess(paramInt, paramArrayOfHeader, paramString);
  }
}
