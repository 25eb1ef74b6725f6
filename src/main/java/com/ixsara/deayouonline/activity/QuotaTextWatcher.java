package com.ixsara.deayouonline.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 申请额度输入监听：信息都填好了才可以提交
 */
class QuotaTextWatcher implements TextWatcher {
	final QuotaActivity activity;

	QuotaTextWatcher(QuotaActivity activity) {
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
		activity.submitButton.setEnabled(activity.isInputValid());
	}
}
