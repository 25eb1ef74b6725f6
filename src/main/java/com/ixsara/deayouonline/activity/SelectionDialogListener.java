/*
 * Stores the index of the clicked option as activity.registerType and refreshes the register-type
 * view; the index follows the option order in the dialog's list.
 */
package com.ixsara.deayouonline.activity;

import android.content.DialogInterface;

/**
 * 选择注册类型的对话框监听器
 * 
 */
class SelectionDialogListener implements DialogInterface.OnClickListener {

	final RegisterActivity activity;

	SelectionDialogListener(RegisterActivity rgactivity) {
		this.activity = rgactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.registerType = which;
		activity.updateRegisterTypeView();
	}
}
