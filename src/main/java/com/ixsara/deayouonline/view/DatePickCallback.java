/*
 * Confirm handler for a FilterPopupWindow date dialog: it formats the window's picker calendar and
 * writes the result to the start or end time field and its label.
 */
package com.ixsara.deayouonline.view;

import android.content.DialogInterface;

/**
 * 筛选窗口中开始/结束时间选择框的“确定”
 */
class DatePickCallback implements DialogInterface.OnClickListener {
	final FilterPopupWindow window;
	final String type;

	DatePickCallback(FilterPopupWindow window, String type) {
		this.window = window;
		this.type = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String date = FilterPopupWindow.formatDate(window.datePicker
				.getCalendar());
		// Any type not ending in "starttime" sets the end time.
		if (type.endsWith("starttime")) {
			window.startTime = date;
			window.startTimeView.setText(date);
		} else {
			window.endTime = date;
			window.endTimeView.setText(date);
		}
	}
}
