/*
 * Receives one page of investment records for InvestmentProfileActivity. It replaces the list on
 * page 1 and appends to it on later pages. It stores total_page for the load-more check in
 * LoadMoreRunnable and notifies the adapter. onFinish stops the pull-to-refresh and load-more
 * indicators.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.model.SimpleRecord;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InvestmentProfileListHandler extends BaseHttpHandler {
    final InvestmentProfileActivity activity;

    InvestmentProfileListHandler(InvestmentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);

            activity.totalPages = jsonObject.optInt("total_page");
            // Zero pages means there are no records. The list is emptied and a no-data toast is
            // shown, and the return skips super.onSuccess.
            if(activity.totalPages == 0){
                activity.records.clear();
                activity.adapter.notifyDataSetChanged();
                ToastUtil.show("暂无数据");
                return;
            }
            // Page 1 comes from a refresh, so the old rows are dropped; later pages keep them and
            // append.
            if (activity.page == 1) {
                activity.records.clear();
            }
            JSONArray list = jsonObject.optJSONArray("list");
            for (int j = 0; j < list.length(); j++) {
                SimpleRecord record = new SimpleRecord();
                JSONObject item = (JSONObject) list.get(j);
                record.setUsername(item.optString("username"));
                record.setAccount(item.optString("account"));
                record.setJoinTime(item.optString("jointime"));
                record.setAddTime(item.optString("addtime"));
                activity.records.add(record);
            }

            activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(i, headers, s);
    }

    @Override
    public void onFinish(String s) {
        activity.loadingDialog.dismiss();
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        super.onFinish(s);
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        activity.listView.stopRefresh();
        ToastUtil.show(s);
        super.onFailure(throwable, s);
    }

    @Override
    public void onStart(String s) {
        // The dialog is shown only when it is first created, so later refreshes and page loads run
        // without it, while onFinish still dismisses it.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = LoadingDialog.create(activity);
            activity.loadingDialog.show();
        }
    }
}
