package com.ixsara.deayouonline.activity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

class ProvinceListResponseHandler extends BaseHttpHandler {
  final UpdateBankCardAuthenticationActivity activity;

  ProvinceListResponseHandler(UpdateBankCardAuthenticationActivity paramUpdateBankCardAuthenticationActivity) {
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
      JSONArray localJSONArray = new JSONObject(paramString).getJSONArray("list");
      this.activity.provinceIds = new String[localJSONArray.length()];
      this.activity.provinceNames = new String[localJSONArray.length()];
      for (int i = 0; i < localJSONArray.length(); i++) {
        JSONObject localJSONObject = localJSONArray.getJSONObject(i);
        this.activity.provinceIds[i] = localJSONObject.getString("id");
        this.activity.provinceNames[i] = localJSONObject.getString("name");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    super.onSuccess(paramInt, paramArrayOfHeader, paramString);
  }
}
