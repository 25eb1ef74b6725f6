/*
 * Loads the city list for the bank card screen and then opens the city picker. onSuccess parses
 * the list into the activity's parallel cityIds and cityNames arrays. onFinish dismisses the
 * loading dialog and shows a choice dialog built from those arrays with type 2, which makes a pick
 * set cityId.
 */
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

  CityListResponseHandler(UpdateBankCardAuthenticationActivity activity) {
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
    // The picker is opened here rather than in onSuccess, so it reads the arrays that onSuccess
    // has just filled.
    this.activity.showChoiceDialog(this.activity.cityNames, this.activity.cityIds, this.activity.cityView, "选择城市", 2);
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
    Log.e("content", content);
    try {
      JSONArray jsonArray = new JSONObject(content).getJSONArray("list");
      // Both arrays are sized from the same list, so index i in cityIds and cityNames describes
      // one city; an empty list gives two empty arrays.
      this.activity.cityIds = new String[jsonArray.length()];
      this.activity.cityNames = new String[jsonArray.length()];
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);
        this.activity.cityIds[i] = jsonObject.getString("id");
        this.activity.cityNames[i] = jsonObject.getString("name");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    super.onSuccess(statusCode, headers, content);
  }
}
