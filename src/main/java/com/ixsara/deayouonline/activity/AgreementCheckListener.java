/*
 * Keeps the register button's enabled state in sync with the agreement checkbox by re-running the
 * activity's full form validation on every toggle.
 */
package com.ixsara.deayouonline.activity;

import android.widget.CompoundButton;

/**
 * 勾选协议的监听器
 * 
 */
class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RegisterActivity activity;

	AgreementCheckListener(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// isChecked is not used directly; isFormValid decides, so the other fields still count.
		activity.registerButton.setEnabled(activity.isFormValid());
	}
}
