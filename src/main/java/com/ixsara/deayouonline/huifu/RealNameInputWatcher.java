/*
 * Enables the real-name submit button only when HuifuRealNameActivity reports that both the name
 * and the ID number are filled in.
 */
package com.ixsara.deayouonline.huifu;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 实名认证输入监听：姓名和身份证号都填写后才能提交
 */
class RealNameInputWatcher implements TextWatcher {

	final HuifuRealNameActivity activity;

	RealNameInputWatcher(HuifuRealNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Ignores s and asks the activity, so an edit in either field rechecks both.
		activity.submitButton.setEnabled(activity.isInputValid());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
