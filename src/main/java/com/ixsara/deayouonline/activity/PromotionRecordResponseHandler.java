/*
 * Parses one page of promotion records into the activity's shared recordList, clearing it first
 * for a fresh load and appending for a load-more. Each JSON entry becomes a PromotionRecord whose
 * addtime, given in seconds, is converted to a formatted date; then the adapter is notified and
 * both list indicators stop. totalPages from the reply is the limit PromotionLoadMoreListener
 * compares page against.
 */
package com.ixsara.deayouonline.activity;

import java.util.Date;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.model.PromotionRecord;
import com.ixsara.deayouonline.util.DateUtil;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PromotionRecordResponseHandler extends BaseHttpHandler {

    final PromotionOfRecordActivity activity;
    final boolean isLoadMore;

    PromotionRecordResponseHandler(PromotionOfRecordActivity promotionOfRecordActivity, boolean isLoadMore) {
        this.activity = promotionOfRecordActivity;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            if (!isLoadMore) {
                // Cleared before parsing, so a parse error on a fresh load leaves an empty list,
                // which the catch still redraws.
                activity.recordList.clear();
            }
            JSONObject jObj = new JSONObject(response);
            // Updated on every page, so the load-more check follows the server's current count.
            activity.totalPages = jObj.getInt("total_page");
            JSONArray jArray = jObj.getJSONArray("list");
            for (int i = 0; i < jArray.length(); i++) {
                PromotionRecord record = new PromotionRecord();
                JSONObject tempJObj = jArray.getJSONObject(i);
                record.setRemark(tempJObj.getString("remark"));
                record.setAccountType(tempJObj.getString("account_type"));
                record.setScales(tempJObj.getString("scales"));
                record.setAccount(tempJObj.getString("account"));
                record.setUsername(tempJObj.getString("username"));
                record.setSpreadsTypeName(tempJObj.getString("spreads_typename"));
                // addtime is in seconds and Date wants milliseconds, so 1000 becomes 1000000.
                record.setAddTime(DateUtil.format(new Date(tempJObj.getLong("addtime") * 1000)));
                // Entries parsed before a failing one stay in the list.
                activity.recordList.add(record);
            }
            activity.adapter.notifyDataSetChanged();
            activity.listView.stopRefresh();// 刷新完毕后
            activity.listView.stopLoadMore();// 加载完后调用此方法
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show("数据解析失败");
            activity.adapter.notifyDataSetChanged();
        }
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFinish(String response) {
        // Both indicators are stopped again here whichever path led to the end of the request.
        activity.loadingDialog.dismiss();
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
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
        activity.loadingDialog.show();
    }
}
