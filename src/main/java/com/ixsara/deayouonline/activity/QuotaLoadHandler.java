/*
 * Loads the amount types: names and nid values go into two parallel arrays on the activity, the
 * first type is shown, then the purpose list is requested. The loading dialog is created once,
 * shown on start and dismissed after parsing, whether it succeeds or fails.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QuotaLoadHandler extends BaseHttpHandler {

    final QuotaActivity activity;

    QuotaLoadHandler(QuotaActivity quotaActivity) {
        activity = quotaActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            JSONArray jArray = jObj.getJSONArray("list");
            String name = "";
            String nid = "";
            // Values are joined with commas, none after the last, then split; entries A and B give
            // "A,B" and two elements. Names and nids must contain no commas, or the arrays stop
            // lining up by index, and an empty list gives one-element arrays holding an empty
            // string.
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject tempObj = (JSONObject) jArray.get(i);
                if (i != jArray.length() - 1) {
                    name += tempObj.getString("name") + ",";
                    nid += tempObj.getString("nid") + ",";
                } else {
                    name += tempObj.getString("name");
                    nid += tempObj.getString("nid");
                }
            }
            activity.amountTypeNames = name.split(",");
            activity.amountTypeValues = nid.split(",");
            // Index 0 is the default type; loadPurposeList then issues the next request.
            activity.showAmountType(0);
            activity.loadPurposeList();
            activity.loadingDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show("数据解析失败");
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Throwable error, String response) {
        ToastUtil.show(response);
        super.onFailure(error, response);
    }

    @Override
    public void onStart(String response) {
        if (activity.loadingDialog == null) {
            activity.loadingDialog = LoadingDialog.create(activity);
        }
        activity.loadingDialog.show();
        super.onStart(response);
    }
}
