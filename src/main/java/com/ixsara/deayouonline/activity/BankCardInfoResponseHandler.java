/*
 * Fetches the currently bound card for the bank card update screen, showing its loading dialog
 * meanwhile. From the JSON reply, the account goes into the old card field, the real name into the
 * user name field, and the id is stored in the activity's bankCardId.
 */
package com.ixsara.deayouonline.activity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

class BankCardInfoResponseHandler extends BaseHttpHandler {
  final UpdateBankCardAuthenticationActivity activity;

  BankCardInfoResponseHandler(UpdateBankCardAuthenticationActivity activity) {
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
    // A missing key throws JSONException, which is only printed, so fields set before the failing
    // key keep their new values and the rest stay unchanged.
    try {
      JSONObject jsonObject = new JSONObject(content);
      this.activity.oldCardNumber.setText(jsonObject.getString("account"));
      this.activity.userName.setText(jsonObject.getString("realname"));
      this.activity.bankCardId = jsonObject.getString("id");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    super.onSuccess(statusCode, headers, content);
  }
}
