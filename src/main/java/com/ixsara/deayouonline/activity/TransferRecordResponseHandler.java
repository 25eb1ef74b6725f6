package com.ixsara.deayouonline.activity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.model.DetailBean;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

class TransferRecordResponseHandler extends BaseHttpHandler {
  final TransferRecordActivity activity;

  TransferRecordResponseHandler(TransferRecordActivity paramTransferRecordActivity) {
    this.activity = paramTransferRecordActivity;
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
    super.onStart(paramString);
  }

  @Override
  public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
    try {
      for (int i = 0; i < this.activity.labels.length; i++) {
        DetailBean localDetailBean = new DetailBean();
        localDetailBean.setLabel(this.activity.labels[i]);
        this.activity.records.add(localDetailBean);
      }
      JSONObject localJSONObject1 = new JSONObject(paramString);
      JSONObject localJSONObject2 = localJSONObject1.getJSONObject("all");
      JSONObject localJSONObject3 = localJSONObject1.getJSONObject("year");
      JSONObject localJSONObject4 = localJSONObject1.getJSONObject("half");
      JSONObject localJSONObject5 = localJSONObject1.getJSONObject("month");
      for (int j = 0; j < this.activity.records.size(); j++) {
        ((DetailBean) this.activity.records.get(j)).setValue(localJSONObject2.getString(this.activity.keys[j]));
        ((DetailBean) this.activity.records.get(j)).setRemark(localJSONObject3.getString(this.activity.keys[j]));
        ((DetailBean) this.activity.records.get(j)).setUnit(localJSONObject5.getString(this.activity.keys[j]));
        ((DetailBean) this.activity.records.get(j)).setNote(localJSONObject4.getString(this.activity.keys[j]));
      }
      activity.adapter.notifyDataSetChanged();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    super.onSuccess(paramInt, paramArrayOfHeader, paramString);
  }
}
