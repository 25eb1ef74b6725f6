/*
 * Fetches the user record for the bank card screen and keeps only the phone number from its
 * user_result object. It shows the loading dialog while the request runs and toasts the failure
 * content.
 */
package com.ixsara.deayouonline.activity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

class UserPhoneResponseHandler extends BaseHttpHandler {
  final UpdateBankCardAuthenticationActivity activity;

  UserPhoneResponseHandler(UpdateBankCardAuthenticationActivity activity) {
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
    if (this.activity.loadingDialog == null)
      this.activity.loadingDialog = LoadingDialog.create(this.activity);
    this.activity.loadingDialog.show();
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String content) {
    try {
      // If user_result or its phone key is absent, the exception is printed and phone keeps its
      // earlier value.
      JSONObject user = new JSONObject(content).getJSONObject("user_result");
      this.activity.phone = user.getString("phone");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    super.onSuccess(statusCode, headers, content);
  }
}
