/*
 * Fetches the city list for the bank-card form and opens a city picker from it. onStart shows the
 * activity's shared progress dialog, and onSuccess parses the response into the activity's
 * parallel cityIds and cityNames arrays. onFinish then dismisses the dialog and opens the picker
 * from those arrays. The handler writes straight into activity fields, so onStart must run before
 * onFinish creates nothing to dismiss.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankCityListHandler extends BaseHttpHandler {
    final AddBankCardAuthenticationActivity activity;

    BankCityListHandler(AddBankCardAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            // Both arrays are sized from the same list, so index i of cityIds and cityNames
            // describes the same city. A missing id or name stops the loop and leaves the later
            // slots null.
            activity.cityIds = new String[jsonArray.length()];
            activity.cityNames = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject city = jsonArray.getJSONObject(i);
                activity.cityIds[i] = city.getString("id");
                activity.cityNames[i] = city.getString("name");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(statusCode, headers, content);
    }

    @Override
    public void onFinish(String url) {
        activity.progressDialog.dismiss();
        activity.showOptionDialog(
                activity.cityNames,
                activity.cityIds,
                activity.cityView,
                "选择城市",
                2);
        super.onFinish(url);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        ToastUtil.show(content);
        super.onFailure(error, content);
    }

    @Override
    public void onStart(String url) {
        if (activity.progressDialog == null) {
            activity.progressDialog = LoadingDialog.create(activity);
        }
        activity.progressDialog.show();
    }
}
