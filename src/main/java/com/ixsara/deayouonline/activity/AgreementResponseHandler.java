package com.ixsara.deayouonline.activity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

class AgreementResponseHandler extends BaseHttpHandler {
  final AgreeMentActivity activity;

  AgreementResponseHandler(AgreeMentActivity paramAgreeMentActivity) {
    this.activity = paramAgreeMentActivity;
  }

  @Override
  public void onFailure(Throwable paramThrowable, String paramString) {
    ToastUtil.show(paramString);
    super.onFailure(paramThrowable, paramString);
  }

  @Override
  public void onFinish(String paramString) {
    this.activity.util.dismiss();
    super.onFinish(paramString);
  }

  @Override
  public void onStart(String paramString) {
    if (this.activity.util == null)
      this.activity.util = LoadingDialog.create(this.activity);
    this.activity.util.setCancelable(true);
    this.activity.util.setCanceledOnTouchOutside(true);
    this.activity.util.show();
    super.onStart(paramString);
  }

  @Override
  public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
    try {
      JSONObject localJSONObject = new JSONObject(paramString);
      this.activity.contentView.loadDataWithBaseURL(null, localJSONObject.getString("contents"), "text/html", "utf-8", null);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
