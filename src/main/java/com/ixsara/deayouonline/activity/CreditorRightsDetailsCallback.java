/*
 * Populates CreditorRightsTransferDetailsActivity with one loan's details. onStart shows the
 * activity's loading dialog. onSuccess parses the response, storing some values in activity fields
 * without displaying them and writing the rest to views. onFailure toasts the response, and
 * onFinish dismisses the dialog. All state lives on the activity, so onFinish relies on onStart
 * having created the dialog.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.xinjinsuo.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CreditorRightsDetailsCallback extends BaseHttpHandler {
    final CreditorRightsTransferDetailsActivity activity;

    CreditorRightsDetailsCallback(CreditorRightsTransferDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          String content) {
        try {
            JSONObject obj = new JSONObject(content);
            // These four values, and periodName below, are stored on the activity, not shown by
            // this method.
            activity.count = obj.getString("tender_times");
            activity.sumMoney = obj.getString("borrow_account_yes");
            activity.borrowUserId = obj.getString("user_id");
            activity.borrowContents = obj.getString("borrow_contents");
            activity.projectTitle.setText(obj.getString("name"));
            activity.money.setText(obj.getString("account"));
            activity.yearsInterestRate.setText(obj.getString("borrow_apr"));
            activity.principalAndInterest.setText(obj.getString("repay_month_account"));
            activity.reimbursementMeans.setText(obj.getString("style_name"));
            activity.periodName = obj.getString("borrow_period_name");
            // Drops the last two characters of the period name for the time-limit view: a
            // 5-character value keeps its first 3. A value shorter than two characters throws
            // StringIndexOutOfBoundsException, which the JSONException handler does not catch.
            activity.timeLimit.setText(activity.periodName.substring(0, obj.getString("borrow_period_name").length() - 2));
            // The same integer drives both the progress bar and the percentage text, so 45 gives
            // progress 45 and the text "45%".
            activity.progressBar.setProgress(obj.getInt("borrow_account_scale"));
            activity.progressNum.setText(obj.getInt("borrow_account_scale") + "%");
            activity.state.setText(obj.getString("status_type_name"));
            // The checks use contains and run in order, so the first match wins: a type containing
            // both "credit" and "day" gets the credit mark. A "worth" match, or no match at all,
            // leaves markImage as it was.
            if (obj.getString("borrow_type").contains("credit")) {
                activity.markImage.setImageResource(R.drawable.xin);
            } else if (obj.getString("borrow_type").contains("roam")) {
                activity.markImage.setImageResource(R.drawable.liu);
            } else if (obj.getString("borrow_type").contains("second")) {
                activity.markImage.setImageResource(R.drawable.miao);
            } else if (obj.getString("borrow_type").contains("vouch")) {
                activity.markImage.setImageResource(R.drawable.dan);
            } else if (obj.getString("borrow_type").contains("pawn")) {
                activity.markImage.setImageResource(R.drawable.di);
            } else if (obj.getString("borrow_type").contains("worth")) {
                // 此类型不显示标记
            } else if (obj.getString("borrow_type").contains("day")) {
                activity.markImage.setImageResource(R.drawable.tian);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(statusCode, headers, content);
    }

    @Override
    public void onFinish(String response) {
        activity.dialog.dismiss();
        super.onFinish(response);
    }

    @Override
    public void onFailure(Throwable e, String response) {
        ToastUtil.show(response);
        super.onFailure(e, response);
    }

    @Override
    public void onStart(String response) {
        if (activity.dialog == null) {
            activity.dialog = LoadingDialog
                    .create(activity);
        }
        activity.dialog.show();
    }
}
