/*
 * Handles the phone change request. When the reply's result field equals exactly success, it opens
 * the rebinding screen and finishes this one; other results or malformed JSON leave the screen
 * open with no message.
 */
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

  PhoneUpdateResponseHandler(UpDataMobilePhoneActivity activity) {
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
      if (new JSONObject(content).getString("result").equals("success")) {
        // The next screen is started before finish so the flow continues straight into rebinding.
        this.activity.startActivity(new Intent(this.activity, MobilePhoneRebindActivity.class));
        this.activity.finish();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    super.onSuccess(statusCode, headers, content);
  }
}
