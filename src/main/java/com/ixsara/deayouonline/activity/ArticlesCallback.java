/*
 * Fills the question list of CommonOtherProblemsActivity from an HTTP response. onStart shows a
 * cancelable loading dialog kept on the activity. onSuccess rebuilds the activity's problems list
 * from the response's "list" array and refreshes problemsAdapter. onFailure toasts the response
 * text. onFinish dismisses the dialog and stops the list view's refresh. The callback has no state
 * of its own and works only through the activity's fields.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.model.AccountInfo;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ArticlesCallback extends BaseHttpHandler {
    final CommonOtherProblemsActivity activity;

    ArticlesCallback(CommonOtherProblemsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          String content) {
        // Clearing before parsing makes each success replace the list instead of appending to it.
        // If an entry fails to parse, the list keeps only the items added before it, and the
        // adapter is not notified.
        if (activity.problems != null) {
            activity.problems.clear();
        }
        try {
            JSONArray arrayTmp = new JSONObject(content)
                    .getJSONArray("list");
            for (int i = 0; i < arrayTmp.length(); i++) {
                AccountInfo item = new AccountInfo();
                // Each entry must be an object with string id and name. A missing key throws
                // JSONException, which ends the loop at that entry.
                JSONObject objTmp = (JSONObject) arrayTmp.get(i);
                item.setId(objTmp.getString("id"));
                item.setName(objTmp.getString("name"));
                activity.problems.add(item);
            }

            activity.problemsAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(String response) {
        // progressHelper is created in onStart, so this depends on onStart having run first for
        // the request.
        activity.progressHelper.dismiss();
        activity.problemsListView.stopRefresh();
        super.onFinish(response);
    }

    @Override
    public void onFailure(Throwable e, String response) {
        ToastUtil.show(response);
        super.onFailure(e, response);
    }

    @Override
    public void onStart(String str) {
        // The dialog is created once and stored on the activity, so later requests reuse the same
        // instance.
        if (activity.progressHelper == null) {
            activity.progressHelper = LoadingDialog
                    .create(activity);
        }
        activity.progressHelper.setCancelable(true);
        activity.progressHelper.setCanceledOnTouchOutside(true);
        activity.progressHelper.show();
        super.onStart(str);
    }
}
