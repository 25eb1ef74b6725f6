/*
 * Checks the investment amount as it is typed. It caps the amount at amountCanBeCast, enables
 * submit only for multiples of 100, and asks for a new income figure after every change.
 */
package com.ixsara.deayouonline.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;

class InvestmentAmountWatcher implements TextWatcher {
    final InvestmentActivity activity;

    InvestmentAmountWatcher(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!StringUtils.isEmpty(activity.investmentAmountEdit.getText().toString())) {
            if (Float.parseFloat(activity.investmentAmountEdit.getText().toString()) > Float.parseFloat(activity.amountCanBeCast)) {
                // Replacing the text fires this watcher again with the capped value, which then
                // goes through the multiple-of-100 check.
                activity.investmentAmountEdit.setText(activity.amountCanBeCast);
            } else if (Integer.parseInt(activity.investmentAmountEdit.getText().toString()) / 100D > Integer.parseInt(activity.investmentAmountEdit.getText().toString()) / 100) {
                activity.submitButton.setClickable(false);
                ToastUtil.show("请输入100的倍数");
            } else {
                activity.submitButton.setClickable(true);
            }
        }
        activity.requestIncome();
    }
}
