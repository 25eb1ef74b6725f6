/*
 * Keeps the withdrawal submit button in step with the form: each text change asks CashActivity
 * whether the input is valid and enables the button to match.
 */
package com.ixsara.deayouonline.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 提现输入监听：姓名、银行卡和提现金额都完整了才可以提现
 */
class CashTextWatcher implements TextWatcher {
	final CashActivity activity;

	CashTextWatcher(CashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Ignores s and asks the activity instead, so any watched field triggers a check of the
		// whole form.
		activity.submitBtn.setEnabled(activity.isInputValid());
	}
}
