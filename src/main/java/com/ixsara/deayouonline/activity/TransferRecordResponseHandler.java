/*
 * Fills the transfer record list from one JSON reply. It appends one row per label, then gives
 * each row the value under its key from four period objects, and finally notifies the adapter.
 */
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

  TransferRecordResponseHandler(TransferRecordActivity activity) {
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
    super.onStart(url);
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String content) {
    try {
      // One row is added per label, so labels and keys must share the same order; the next loop
      // reads keys[j] for each row by index.
      for (int i = 0; i < this.activity.labels.length; i++) {
        DetailBean bean = new DetailBean();
        bean.setLabel(this.activity.labels[i]);
        this.activity.records.add(bean);
      }
      JSONObject json = new JSONObject(content);
      JSONObject all = json.getJSONObject("all");
      JSONObject year = json.getJSONObject("year");
      JSONObject half = json.getJSONObject("half");
      JSONObject month = json.getJSONObject("month");
      // Each row takes all as its value, year as remark, month as unit and half as note. A missing
      // period object or key stops filling at that point, and the adapter is not notified.
      for (int j = 0; j < this.activity.records.size(); j++) {
        ((DetailBean) this.activity.records.get(j)).setValue(all.getString(this.activity.keys[j]));
        ((DetailBean) this.activity.records.get(j)).setRemark(year.getString(this.activity.keys[j]));
        ((DetailBean) this.activity.records.get(j)).setUnit(month.getString(this.activity.keys[j]));
        ((DetailBean) this.activity.records.get(j)).setNote(half.getString(this.activity.keys[j]));
      }
      activity.adapter.notifyDataSetChanged();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    super.onSuccess(statusCode, headers, content);
  }
}
