/*
 * Loads the problem categories shown by CommonProblemsActivity. onStart shows a cancelable loading
 * dialog, created once on the activity. onSuccess replaces problemTypes with entries built from
 * the response's "list" array and notifies problemTypesAdapter. onFailure toasts the response, and
 * onFinish dismisses the dialog and stops the list view's refresh. Each entry keeps id, name and
 * nid, and nid is what ProblemTypesItemClickListener passes on when a category is tapped.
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

class ProblemTypesCallback extends BaseHttpHandler {
    final CommonProblemsActivity activity;

    ProblemTypesCallback(CommonProblemsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          String response) {
        // Clearing first makes a refresh replace the old categories. A JSON error partway through
        // leaves only the entries parsed before it, and the adapter is not notified.
        if (activity.problemTypes != null) {
            activity.problemTypes.clear();
        }
        try {
            JSONArray arrayTmp = new JSONObject(response)
                    .getJSONArray("list");
            for (int i = 0; i < arrayTmp.length(); i++) {
                AccountInfo item = new AccountInfo();
                JSONObject objTmp = (JSONObject) arrayTmp.get(i);
                item.setId(objTmp.getString("id"));
                item.setName(objTmp.getString("name"));
                // Categories also need nid. An entry without it throws, and parsing stops at that
                // entry.
                item.setNid(objTmp.getString("nid"));
                activity.problemTypes.add(item);
            }

            activity.problemTypesAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(String url) {
        // progressHelper is created in onStart, so this relies on onStart having run for the same
        // request.
        activity.progressHelper.dismiss();
        activity.problemTypesListView.stopRefresh();
        super.onFinish(url);
    }

    @Override
    public void onFailure(Throwable e, String response) {
        ToastUtil.show(response);
        super.onFailure(e, response);
    }

    @Override
    public void onStart(String url) {
        if (activity.progressHelper == null) {
            activity.progressHelper = LoadingDialog
                    .create(activity);
        }
        activity.progressHelper.setCancelable(true);
        activity.progressHelper.setCanceledOnTouchOutside(true);
        activity.progressHelper.show();
        super.onStart(url);
    }
}
