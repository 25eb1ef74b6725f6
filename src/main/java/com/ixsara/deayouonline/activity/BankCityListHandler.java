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

    BankCityListHandler(AddBankCardAuthenticationActivity addbankcardauthenticationactivity) {
        activity = addbankcardauthenticationactivity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            JSONArray jsonarray = jsonobject.getJSONArray("list");
            activity.cityIds = new String[jsonarray.length()];
            activity.cityNames = new String[jsonarray.length()];
            for (int j = 0; j < jsonarray.length(); j++) {
                JSONObject jsonobject1 = jsonarray.getJSONObject(j);
                activity.cityIds[j] = jsonobject1.getString("id");
                activity.cityNames[j] = jsonobject1.getString("name");
            }

        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        super.onSuccess(i, headers, s);
    }

    @Override
    public void onFinish(String s) {
        activity.progressDialog.dismiss();
        activity.showOptionDialog(
                activity.cityNames,
                activity.cityIds,
                activity.cityView,
                "选择城市",
                2);
        super.onFinish(s);
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        ToastUtil.show(s);
        super.onFailure(throwable, s);
    }

    @Override
    public void onStart(String s) {
        if (activity.progressDialog == null) {
            activity.progressDialog = LoadingDialog.create(activity);
        }
        activity.progressDialog.show();
    }
}
