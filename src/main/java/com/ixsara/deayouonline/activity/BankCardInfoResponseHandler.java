package com.ixsara.deayouonline.activity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

class BankCardInfoResponseHandler extends BaseHttpHandler {
  final UpdateBankCardAuthenticationActivity activity;

  BankCardInfoResponseHandler(UpdateBankCardAuthenticationActivity paramUpdateBankCardAuthenticationActivity) {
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
    try {
      JSONObject localJSONObject = new JSONObject(paramString);
      this.activity.oldCardNumber.setText(localJSONObject.getString("account"));
      this.activity.userName.setText(localJSONObject.getString("realname"));
      this.activity.bankCardId = localJSONObject.getString("id");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    super.onSuccess(paramInt, paramArrayOfHeader, paramString);
  }
}
