/*
 * Handles the reply that loads purpose options for the quota screen. On start it shows the
 * activity's shared loading dialog, creating it on first use. On success it turns the JSON "list"
 * of name/value entries into two parallel arrays on the activity, selects the first entry and
 * dismisses the dialog. A failure shows the response text as a toast.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QuotaOptionsHandler extends BaseHttpHandler {

    final QuotaActivity activity;


    QuotaOptionsHandler(QuotaActivity quotaActivity) {
        this.activity = quotaActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            JSONArray jArray = jObj.getJSONArray("list");
            String name = "";
            String value = "";
            // Names and values are joined with commas and no trailing comma, so the split below
            // gives one element per entry; for example, entries a/1 and b/2 give "a,b" and "1,2".
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject tempObj = (JSONObject) jArray.get(i);
                if (i != jArray.length() - 1) {
                    name += tempObj.getString("name") + ",";
                    value += tempObj.getString("value") + ",";
                } else {
                    name += tempObj.getString("name");
                    value += tempObj.getString("value");
                }
            }
            activity.purposeNames = name.split(",");
            activity.purposeValues = value.split(",");
            activity.selectPurpose(0);
            activity.loadingDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(String response) {
        super.onFinish(response);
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
        // The user can close the dialog with back or a touch outside it.
        activity.loadingDialog.setCancelable(true);
        activity.loadingDialog.setCanceledOnTouchOutside(true);
        activity.loadingDialog.show();
        super.onStart(response);
    }

}
