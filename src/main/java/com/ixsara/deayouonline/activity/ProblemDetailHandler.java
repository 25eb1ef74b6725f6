package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ProblemDetailHandler extends BaseHttpHandler {
    final DetaileProblemActivity activity;

    ProblemDetailHandler(DetaileProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            activity.title.setText(jsonObject.getString("name"));
            activity.webView.loadDataWithBaseURL(null, jsonObject.getString("contents"), "text/html", "utf-8", null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(String s) {
        activity.loadingDialog.dismiss();
        super.onFinish(s);
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        ToastUtil.show(s);
        super.onFailure(throwable, s);
    }

    @Override
    public void onStart(String s) {
        if (activity.loadingDialog == null) {
            activity.loadingDialog = LoadingDialog.create(activity);
        }
        activity.loadingDialog.setCancelable(true);
        activity.loadingDialog.setCanceledOnTouchOutside(true);
        activity.loadingDialog.show();
        super.onStart(s);
    }
}
