/*
 * Enables the next button on the change-phone screen as soon as the payment password field holds
 * at least one character.
 */
package com.ixsara.deayouonline.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 修改手机输入监听：输入了支付密码才可以下一步
 */
class PasswordTextWatcher implements TextWatcher {
	final UpDataMobilePhoneActivity activity;

	PasswordTextWatcher(UpDataMobilePhoneActivity activity) {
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
		// Reads passwordEdit rather than s, so only the password field decides the button state.
		activity.nextButton.setEnabled(activity.passwordEdit.length() > 0);
	}
}
