/*
 * Marks that the password field no longer holds the remembered password as soon as its text
 * changes.
 */
package com.ixsara.deayouonline.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码输入监听：用户自己改了密码，密码框里就不再是记住的密码
 */
class LoginPasswordWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginPasswordWatcher(LoginActivity activity) {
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
		// This flag is cleared on any change, including a programmatic setText, because
		// onTextChanged fires for those too.
		activity.passwordRemembered = false;
	}
}
