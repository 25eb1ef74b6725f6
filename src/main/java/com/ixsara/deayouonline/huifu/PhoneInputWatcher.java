/*
 * Runs after every text change to recompute whether HuifuPhoneAuthenticationActivity's input is
 * complete, enabling its submit button only then. The other two callbacks do nothing.
 */
package com.ixsara.deayouonline.huifu;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 手机绑定输入监听：手机号与验证码都输入后才能提交
 */
class PhoneInputWatcher implements TextWatcher {

	final HuifuPhoneAuthenticationActivity activity;

	PhoneInputWatcher(HuifuPhoneAuthenticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.submitButton.setEnabled(activity.isInputComplete());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
