package com.ixsara.deayouonline.activity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

class EmailUpdateResponseHandler extends BaseHttpHandler {
  final UpDataEmailActivity activity;

  EmailUpdateResponseHandler(UpDataEmailActivity paramUpDataEmailActivity) {
    this.activity = paramUpDataEmailActivity;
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
        ToastUtil.showLong("激活邮件已经发送到你的新邮箱，请注意查收,");
        this.activity.finish();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    super.onSuccess(paramInt, paramArrayOfHeader, paramString);
  }
}
