/*
 * Enables the email submit button whenever the input field holds at least one character, and
 * disables it when the field becomes empty.
 */
package com.ixsara.deayouonline.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 绑定邮箱输入监听：输入了邮箱才可以提交
 */
class EmailActivationWatcher implements TextWatcher {
	final EmailActivationActivity activity;

	EmailActivationWatcher(EmailActivationActivity activity) {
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
		// onTextChanged gives the whole new text, so its length decides the state. Deleting the
		// last character disables the button again.
		activity.submitButton.setEnabled(s.length() > 0);
	}
}
