package com.ixsara.deayouonline.activity;

import org.apache.http.Header;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

class BankCardCodeResponseHandler extends BaseHttpHandler {
  final UpdateBankCardAuthenticationActivity activity;

  BankCardCodeResponseHandler(UpdateBankCardAuthenticationActivity paramUpdateBankCardAuthenticationActivity) {
    this.activity = paramUpdateBankCardAuthenticationActivity;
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
    if (this.activity.loadingDialog == null)
      this.activity.loadingDialog = LoadingDialog.create(this.activity);
    this.activity.loadingDialog.show();
  }

  @Override
  public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
    super.onSuccess(paramInt, paramArrayOfHeader, paramString);
  }
}
