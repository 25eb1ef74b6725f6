/*
 * Rechecks the loan calculator form on every text change and enables its submit button only when
 * CalculatorActivity reports the input as valid.
 */
package com.ixsara.deayouonline.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 计算器输入监听：借款金额、年利率、借款期限和还款方式都填好了才可以计算
 */
class CalculatorTextWatcher implements TextWatcher {
	final CalculatorActivity activity;

	CalculatorTextWatcher(CalculatorActivity activity) {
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
		// Checks the whole form instead of reading s, so one instance can serve every field it is
		// attached to.
		activity.submitBtn.setEnabled(activity.isInputValid());
	}
}
