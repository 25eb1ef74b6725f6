/*
 * Keeps the top-up screen's submit button in step with the amount field: each text change asks
 * TopUpActivity whether the amount is valid and enables or disables the button to match.
 */
package com.ixsara.deayouonline.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 充值金额输入监听：输入了金额才可以充值
 */
class AmountTextWatcher implements TextWatcher {
	final TopUpActivity activity;

	AmountTextWatcher(TopUpActivity activity) {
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
		activity.submitButton.setEnabled(activity.isAmountValid());
	}
}
