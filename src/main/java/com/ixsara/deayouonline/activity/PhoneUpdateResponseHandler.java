package com.ixsara.deayouonline.activity;

import android.content.Intent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

class PhoneUpdateResponseHandler extends BaseHttpHandler {
  final UpDataMobilePhoneActivity activity;

  PhoneUpdateResponseHandler(UpDataMobilePhoneActivity paramUpDataMobilePhoneActivity) {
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
    if (this.activity.loadingDialog == null)
      this.activity.loadingDialog = LoadingDialog.create(this.activity);
    this.activity.loadingDialog.show();
  }

  @Override
  public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
    try {
      if (new JSONObject(paramString).getString("result").equals("success")) {
        this.activity.startActivity(new Intent(this.activity, MobilePhoneRebindActivity.class));
        this.activity.finish();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    super.onSuccess(paramInt, paramArrayOfHeader, paramString);
  }
}
