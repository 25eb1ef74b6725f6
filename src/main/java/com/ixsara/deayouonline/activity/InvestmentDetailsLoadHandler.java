/*
 * Loads a loan's details into InvestmentDetailsActivity. onStart shows a lazily created loading
 * dialog, and onFinish dismisses it. onSuccess fills the text views, progress bar and type badge
 * from the JSON response and decides whether the submit button can be used. It also stores values
 * such as accountMin, portionWait, borrowAccountWait, periodName and borrowUserId on the activity,
 * and InvestmentDetailsStartHandler reads several of them when it builds the investment intent.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.xinjinsuo.R;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class InvestmentDetailsLoadHandler extends BaseHttpHandler {
    final InvestmentDetailsActivity activity;

    InvestmentDetailsLoadHandler(InvestmentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);

            // The nested roam object is read only for roam-type loans. Its account_min is what the
            // start handler passes on as account_mins.
            if (activity.typeName.contains("roam")) {
                JSONObject roam = jsonobject.optJSONObject("roam");
                activity.accountMin = roam.optString("account_min");
            }


            activity.riskManagement = jsonobject.optString("borrow_risk_management");
            activity.portionWait = jsonobject.optString("portion_wait");
            activity.borrowAccountWait = jsonobject.optString("borrow_account_wait");
            // Unlike the optString calls, getString throws when tender_times is absent. The catch
            // then leaves every later field and view in this method untouched.
            activity.tenderNum = jsonobject.getString("tender_times");
            activity.sumMoney = jsonobject.optString("borrow_account_yes");
            activity.borrowContents = jsonobject.optString("borrow_contents");
            activity.projectTitle.setText(jsonobject.optString("name"));
            activity.money.setText(jsonobject.optString("account"));

            // With a new-user rate the label shows both rates: borrow_apr 8 and newUsersApr 2 give
            // 8% + 2%.
            if (!StringUtils.isEmpty(activity.newUsersApr))
                activity.yearsInterestRate.setText(jsonobject.optString("borrow_apr") + "%" + " + " + activity.newUsersApr + "%");
            else
                activity.yearsInterestRate.setText(jsonobject.optString("borrow_apr") + "%");

            activity.reimbursementMeans.setText(jsonobject.optString("style_name"));
            activity.periodName = jsonobject.optString("borrow_period_name");
            // Shows the monthly repayment with two decimals. 1200 becomes 1200.00, 1200.5 is shown
            // unchanged because it already has a point, and - becomes 0.00.
            if (jsonobject.optString("repay_month_account").contains(".")) {
                activity.principalAndInterest.setText(jsonobject.optString("repay_month_account"));
            } else if (jsonobject.optString("repay_month_account").equals("-")) {
                activity.principalAndInterest.setText("0.00");
            } else {
                activity.principalAndInterest.setText(jsonobject.optString("repay_month_account") + ".00");
            }

            activity.blockStatus = jsonobject.optString("block_status");

            // A block_status of 1 disables submit and relabels it to say investing is not
            // possible. Any other value leaves submit enabled only when activity.isBuy is true.
            if (!activity.blockStatus.equals("1")) {
                activity.submitButton.setEnabled(activity.isBuy);
            } else {
                activity.submitButton.setEnabled(false);
                activity.submitButton.setText("不能投资");
            }
            activity.timeLimit.setText(activity.periodName);
            // The same scale fills both the bar and its label: 45 sets the bar to 45 and the text
            // to 45%.
            activity.projectProgress.setProgress(jsonobject.optInt("borrow_account_scale"));
            activity.projectProgressNum.setText(jsonobject.optInt("borrow_account_scale") + "%");
            activity.state.setText(jsonobject.optString("status_type_name"));
            activity.borrowUserId = jsonobject.optString("user_id");
            // The first matching substring wins, so the order of these checks decides the badge. A
            // type with no match leaves the current image.
            if (jsonobject.optString("borrow_type").contains("credit")) {
                activity.markImage.setImageResource(R.drawable.xin);
            } else if (jsonobject.optString("borrow_type").contains("roam")) {
                activity.markImage.setImageResource(R.drawable.liu);
            } else if (jsonobject.getString("borrow_type").contains("second")) {
                activity.markImage.setImageResource(R.drawable.miao);
            } else if (jsonobject.getString("borrow_type").contains("vouch")) {
                activity.markImage.setImageResource(R.drawable.dan);
            } else if (jsonobject.getString("borrow_type").contains("pawn")) {
                activity.markImage.setImageResource(R.drawable.di);

            } else if (jsonobject.getString("borrow_type").contains("worth")) {
                activity.markImage.setImageResource(R.drawable.jing);
                //净值
            } else if (jsonobject.getString("borrow_type").contains("day")) {
                activity.markImage.setImageResource(R.drawable.tian);
            } else if (jsonobject.getString("borrow_type").contains("crowd")) {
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
