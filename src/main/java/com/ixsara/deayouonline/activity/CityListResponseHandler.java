package com.ixsara.deayouonline.activity;

import android.util.Log;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

class CityListResponseHandler extends BaseHttpHandler {
  final UpdateBankCardAuthenticationActivity activity;

  CityListResponseHandler(UpdateBankCardAuthenticationActivity paramUpdateBankCardAuthenticationActivity) {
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
    this.activity.showChoiceDialog(this.activity.cityNames, this.activity.cityIds, this.activity.cityView, "选择城市", 2);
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
    Log.e("content", paramString);
    try {
      JSONArray localJSONArray = new JSONObject(paramString).getJSONArray("list");
      this.activity.cityIds = new String[localJSONArray.length()];
      this.activity.cityNames = new String[localJSONArray.length()];
      for (int i = 0; i < localJSONArray.length(); i++) {
        JSONObject localJSONObject = localJSONArray.getJSONObject(i);
        this.activity.cityIds[i] = localJSONObject.getString("id");
        this.activity.cityNames[i] = localJSONObject.getString("name");
      }
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    super.onSuccess(paramInt, paramArrayOfHeader, paramString);
  }
}
