/*
 * Enables the email authentication submit button whenever the watched field is non-empty.
 */
package com.ixsara.deayouonline.huifu;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 邮箱输入监听：输入了邮箱才能提交
 */
class EmailInputWatcher implements TextWatcher {

	final HuifuEmailAuthenticationActivity activity;

	EmailInputWatcher(HuifuEmailAuthenticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Uses s itself, so only the field this watcher is attached to decides the result.
		activity.submitButton.setEnabled(s.length() > 0);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
