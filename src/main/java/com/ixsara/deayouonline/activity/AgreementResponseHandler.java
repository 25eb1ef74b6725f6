/*
 * Handles the agreement text request for the agreement screen. A loading dialog stored on the
 * activity is shown while the request runs. A failure toasts the failure content. A success
 * renders the HTML held in the reply's contents field inside the activity's web view.
 */
package com.ixsara.deayouonline.activity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

class AgreementResponseHandler extends BaseHttpHandler {
  final AgreeMentActivity activity;

  AgreementResponseHandler(AgreeMentActivity activity) {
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
    // The dialog is created only on first use and kept on the activity, so later requests reuse
    // it; onFinish depends on it having been set here.
    if (this.activity.loadingDialog == null)
      this.activity.loadingDialog = LoadingDialog.create(this.activity);
    this.activity.loadingDialog.setCancelable(true);
    this.activity.loadingDialog.setCanceledOnTouchOutside(true);
    this.activity.loadingDialog.show();
    super.onStart(url);
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String content) {
    try {
      JSONObject jsonObject = new JSONObject(content);
      // A missing contents key throws JSONException, which is only printed, so the web view keeps
      // its previous page.
      this.activity.contentView.loadDataWithBaseURL(null, jsonObject.getString("contents"), "text/html", "utf-8", null);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
