/*
 * Loads a product's details into InvestmentCurrentDetailsActivity. onStart shows a lazily created
 * loading dialog, onSuccess fills the labels, progress bar and type badge from the JSON response,
 * and onFinish dismisses the dialog. It also stores accountMin, borrowAccountWait, portionWait and
 * periodName on the activity. InvestmentCurrentStartHandler later copies these into the intent
 * that opens an investment screen, so this load should finish before investing starts.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.xinjinsuo.R;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class InvestmentCurrentDetailsHandler extends BaseHttpHandler {
    final InvestmentCurrentDetailsActivity activity;

    InvestmentCurrentDetailsHandler(InvestmentCurrentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            // optString returns an empty string for absent keys, so a missing field shows as blank
            // text or a bare unit suffix such as 元 instead of failing.
            activity.projectTitle.setText(jsonobject.optString("name"));
            activity.annualizedRate.setText(jsonobject.optString("borrow_apr") + "%");
            activity.number.setText(jsonobject.optString("join_count"));
            activity.ceilingLimit.setText(jsonobject.optString("account") + "元");
            activity.openAmount.setText(jsonobject.optString("borrow_account_wait") + "元");
            activity.safeguardMode.setText(jsonobject.optString("borrow_guarantee"));
            activity.startingAmount.setText(jsonobject.optString("tender_account_min") + "份");
            activity.overdue.setText(jsonobject.optString("borrow_apr") + "%");
            // optInt falls back to 0, which leaves the progress bar empty when the scale is
            // missing or not numeric.
            activity.projectProgress.setProgress(jsonobject.optInt("borrow_account_scale"));
            activity.accountMin = jsonobject.optString("account_min");
            activity.borrowAccountWait = jsonobject.optString("borrow_account_wait");
            activity.portionWait = jsonobject.optString("portion_wait");
            activity.periodName = jsonobject.optString("borrow_period_name");
            // The badge comes from the first substring that matches, in this order. A type
            // containing both credit and day gets the credit badge, and a type that matches none
            // leaves the image unchanged.
            if (jsonobject.optString("borrow_type").contains("credit")) {
                activity.markImage.setImageResource(R.drawable.xin);
//信
            } else if (jsonobject.optString("borrow_type").contains("huoqi")) {
                activity.markImage.setImageResource(R.drawable.huoqi);
//活
            } else if (jsonobject.optString("borrow_type").contains("roam")) {
                activity.markImage.setImageResource(R.drawable.liu);
//流
            } else if (jsonobject.getString("borrow_type").contains("second")) {
                activity.markImage.setImageResource(R.drawable.miao);
//秒
            } else if (jsonobject.getString("borrow_type").contains("vouch")) {
                activity.markImage.setImageResource(R.drawable.dan);
//担保
            } else if (jsonobject.getString("borrow_type").contains("pawn")){
                activity.markImage.setImageResource(R.drawable.di);
            }else if (jsonobject.getString("borrow_type").contains("worth")) {
                activity.markImage.setImageResource(R.drawable.jing);
//净值
            }else if (jsonobject.getString("borrow_type").contains("day")) {
                activity.markImage.setImageResource(R.drawable.tian);
            }else if(jsonobject.getString("borrow_type").contains("crowd")){
                activity.markImage.setImageResource(R.drawable.crowd);
            }

        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        super.onSuccess(i, headers, s);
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
        activity.loadingDialog.show();
    }
}
