/*
 * Fills the home page's borrow preview panel from the server reply and manages the shared loading
 * dialog and the refresh flag around the request. onStart shows the dialog, onSuccess writes the
 * fields, and onFinish or onFailure set refreshDone so the refresh spinner can stop.
 */
package com.ixsara.deayouonline.borrowing;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

class BorrowPreviewCallback extends BaseHttpHandler {

    final HomeFragment home;

    BorrowPreviewCallback(HomeFragment fragment) {
        home = fragment;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // single digits of borrow_date fill the day, hour and minute fields
            home.firstDayView.setText(jsonObject.getString("borrow_date").substring(2, 3));
            home.secondDayView.setText(jsonObject.getString("borrow_date").substring(3, 4));
            home.firstHourView.setText(jsonObject.getString("borrow_date").substring(5, 6));
            home.secondHourView.setText(jsonObject.getString("borrow_date").substring(6, 7));
            home.firstMinuteView.setText(jsonObject.getString("borrow_date").substring(8, 9));
            home.secondMinuteView.setText(jsonObject.getString("borrow_date").substring(9, 10));
            home.projectTitleView.setText(jsonObject.getString("name"));
            // Amounts of about ten thousand or more are divided by 10000 and shown with the 万
            // suffix: account 25000 gives ¥2.50万, while 5000 stays ¥5000.00.
            if (jsonObject.getDouble("account") / 10000 > 0.99999) {
                home.borrowingMoneyView.setText("¥" + home.moneyFormat.format(jsonObject.getDouble("account") / 10000) + "万");
            } else {
                home.borrowingMoneyView.setText("¥" + home.moneyFormat.format(jsonObject.getDouble("account")));
            }
            home.interestRateView.setText(jsonObject.getString("borrow_apr") + "%");
            home.timeLimitView.setText(jsonObject.getString("borrow_period") + "个月");
        } catch (JSONException e) {
            // A malformed or incomplete reply keeps whatever fields were already set and is only
            // logged.
            e.printStackTrace();
        }
        super.onSuccess(i, headers, s);
    }

    @Override
    public void onFinish(String s) {
        // Setting refreshDone lets HomeRefreshAnimationListener stop the spinner at the end of its
        // current cycle.
        home.refreshDone = true;
        home.loadingDialog.dismiss();
        super.onFinish(s);
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        ToastUtil.show(s);
        home.refreshDone = true;
        super.onFailure(throwable, s);
    }

    @Override
    public void onStart(String s) {
        // The dialog is created once and shared with the top-up and withdrawal checks.
        if (home.loadingDialog == null)
            home.loadingDialog = LoadingDialog.create(home.getActivity());
        home.loadingDialog.show();
    }
}
