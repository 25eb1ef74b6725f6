/*
 * Fetches one help question, showing its name as the title and its HTML contents in the activity's
 * WebView. A cancellable loading dialog is shown while the request runs.
 */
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
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            activity.title.setText(jsonObject.getString("name"));
            // The HTML string is rendered directly, as utf-8 text/html, with a null base URL and
            // no history URL.
            activity.webView.loadDataWithBaseURL(null, jsonObject.getString("contents"), "text/html", "utf-8", null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(String url) {
        activity.loadingDialog.dismiss();
        super.onFinish(url);
    }

    @Override
    public void onFailure(Throwable throwable, String response) {
        ToastUtil.show(response);
        super.onFailure(throwable, response);
    }

    @Override
    public void onStart(String url) {
        if (activity.loadingDialog == null) {
            activity.loadingDialog = LoadingDialog.create(activity);
        }
        // Back or a touch outside dismisses the dialog, so the user can leave while the request
        // runs.
        activity.loadingDialog.setCancelable(true);
        activity.loadingDialog.setCanceledOnTouchOutside(true);
        activity.loadingDialog.show();
        super.onStart(url);
    }
}
