package com.ixsara.deayouonline.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;

class InvestmentAmountWatcher implements TextWatcher {
    final InvestmentActivity activity;

    InvestmentAmountWatcher(InvestmentActivity investmentactivity) {
        activity = investmentactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        if (!StringUtils.isEmpty(activity.investmentAmountEdit.getText().toString())) {
            if (Float.valueOf(activity.investmentAmountEdit.getText().toString()).floatValue() > Float.valueOf(activity.amountCanBeCast).floatValue()) {
                activity.investmentAmountEdit.setText(activity.amountCanBeCast);
            } else if (((double) Integer.valueOf(activity.investmentAmountEdit.getText().toString()).intValue() / 100D) > (double) (Integer.valueOf(activity.investmentAmountEdit.getText().toString()).intValue() / 100)) {
                activity.submitButton.setClickable(false);
                ToastUtil.show("请输入100的倍数");
            } else {
                activity.submitButton.setClickable(true);
            }
        }
        activity.requestIncome();
    }
}
