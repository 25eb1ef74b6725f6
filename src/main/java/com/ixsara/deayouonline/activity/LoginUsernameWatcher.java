/*
 * Clears the password field when the username changes while the field still holds a remembered
 * password.
 */
package com.ixsara.deayouonline.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 用户名输入监听：密码框里还是记住的密码时，改了用户名就清空密码
 */
class LoginUsernameWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginUsernameWatcher(LoginActivity activity) {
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
		// Clearing changes the password text, so the password watcher also resets
		// passwordRemembered. After that, further username edits keep what the user types.
		if (activity.passwordRemembered && activity.passwordEdit.length() > 0) {
			activity.passwordEdit.setText("");
		}
	}
}
