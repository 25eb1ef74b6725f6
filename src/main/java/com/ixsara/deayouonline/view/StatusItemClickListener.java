/*
 * Passes the index of the tapped status item to FilterPopupWindow.showStatus.
 */
package com.ixsara.deayouonline.view;

import android.content.DialogInterface;

/**
 * 筛选窗口中“状态”选择框的条目点击
 */
class StatusItemClickListener implements DialogInterface.OnClickListener {
	final FilterPopupWindow window;

	StatusItemClickListener(FilterPopupWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		window.showStatus(which);
	}
}
