/*
 * Parses one page of quota records into the activity's records list, replacing it for a fresh load
 * and appending for a load-more. Each entry becomes an ItemInfo with its add and verify times
 * formatted. The adapter is attached on the first reply that parses, load-more is enabled only
 * when there is more than one page, and the list is redrawn. showProgress chooses between the
 * blocking dialog and the list's own indicators, in onStart and in onFinish alike.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.model.ItemInfo;
import com.ixsara.deayouonline.util.DateUtil;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QuotaRecordResponseHandler extends BaseHttpHandler {

    final QuotaRecordActivity activity;
    final boolean showProgress;
    final boolean isLoadMore;

    QuotaRecordResponseHandler(QuotaRecordActivity quotaRecordActivity, boolean showProgress, boolean loadMore) {
        activity = quotaRecordActivity;
        this.showProgress = showProgress;
        this.isLoadMore = loadMore;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        if (!isLoadMore) {
            // Cleared before the JSON is parsed, so a parse error on a fresh load still empties
            // the list.
            activity.records.clear();
        }
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(response);
            activity.pageCount = jObj.getInt("total_page");
            JSONArray jArray = jObj.getJSONArray("list");
            for (int i = 0; i < jArray.length(); i++) {
                ItemInfo itemInfo = new ItemInfo();
                JSONObject tempJObj = (JSONObject) jArray.get(i);
                itemInfo.setTypeName(tempJObj.getString("type_name"));
                itemInfo.setAddTime(DateUtil.formatDate(tempJObj.getString("addtime")));
                itemInfo.setStatus(tempJObj.getString("status"));
                itemInfo.setAmountAccount(tempJObj.getString("amount_account"));
                itemInfo.setAccount(tempJObj.getString("account"));
                itemInfo.setVerifyTime(DateUtil.formatDate(tempJObj.getString("verify_time")));
                itemInfo.setRemark(tempJObj.getString("remark"));
                itemInfo.setVerifyRemark(tempJObj.getString("verify_remark"));
                activity.records.add(itemInfo);
            }
            // The adapter is set lazily, so the list has none until the first reply parses.
            if (activity.listView.getAdapter() == null) {
                activity.listView.setAdapter(activity.adapter);
            }
            // total_page 1 disables load-more; 2 or more enables it.
            activity.listView.setLoadMoreEnabled(activity.pageCount>1);
            activity.adapter.notifyDataSetChanged();
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(String response) {
        // Only one indicator is stopped: the dialog when it was shown, otherwise the footer for
        // load-more or the header for refresh.
        if (showProgress) {
            activity.loadingDialog.dismiss();
        } else if (isLoadMore) {
            activity.listView.stopLoadMore();// 加载完后调用此方法
        } else {
            activity.listView.stopRefresh();// 刷新完毕后
        }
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
        // Without showProgress the dialog is still created but not shown; when it is shown, back
        // or an outside touch can dismiss it.
        if (showProgress) {
            activity.loadingDialog.setCancelable(true);
            activity.loadingDialog.setCanceledOnTouchOutside(true);
            activity.loadingDialog.show();
        }
        super.onStart(response);
    }
}
