/*
 * Enables the next button on the change-email screen whenever the email field holds at least one
 * character, with no format check made here.
 */
package com.ixsara.deayouonline.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 修改邮箱输入监听：输入了新邮箱才可以下一步
 */
class EmailTextWatcher implements TextWatcher {
	final UpDataEmailActivity activity;

	EmailTextWatcher(UpDataEmailActivity activity) {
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
		// Reads emailEdit rather than s, so the result depends on the email field alone.
		activity.nextButton.setEnabled(activity.emailEdit.length() > 0);
	}
}
