/*
 * Forwards the index of the item chosen in the borrow-type dialog to
 * FilterPopupWindow.showBorrowType.
 */
package com.ixsara.deayouonline.view;

import android.content.DialogInterface;

/**
 * 筛选窗口中“借款类型”选择框的条目点击
 */
class BorrowTypeItemClickListener implements DialogInterface.OnClickListener {
	final FilterPopupWindow window;

	BorrowTypeItemClickListener(FilterPopupWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		window.showBorrowType(which);
	}
}
