/*
 * Updates the phone binding submit button on each text change by asking the activity whether all
 * input is complete.
 */
package com.ixsara.deayouonline.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 手机绑定输入监听：手机号与验证码都已输入才可以提交
 */
class InputWatcher implements TextWatcher {
	final MobilePhoneBindingActivity activity;

	InputWatcher(MobilePhoneBindingActivity activity) {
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
		// The completeness check belongs to the activity, so one watcher can serve several fields.
		activity.submitButton.setEnabled(activity.isInputComplete());
	}
}
