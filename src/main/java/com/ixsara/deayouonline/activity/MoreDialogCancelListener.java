/*
 * Click handler for a MoreActivity dialog; its body is empty, so the click has no effect of its
 * own.
 */
package com.ixsara.deayouonline.activity;

import android.content.DialogInterface;

class MoreDialogCancelListener implements DialogInterface.OnClickListener {
	private final MoreActivity activity;

	MoreDialogCancelListener(MoreActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
