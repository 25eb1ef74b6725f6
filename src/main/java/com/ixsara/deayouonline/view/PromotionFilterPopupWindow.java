/*
 * Drop-down search form for promotion records, with start date, end date and user name. Tapping
 * either date label opens a date dialog whose confirm button calls back into this object's dialog
 * onClick, which fills the label and the matching date string. The search button passes both dates
 * and the trimmed name to the hosting PromotionOfRecordActivity and closes the popup. Dates stay
 * empty strings until chosen, so a search may send empty dates.
 */
package com.ixsara.deayouonline.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsara.deayouonline.activity.PromotionOfRecordActivity;
import com.ixsara.deayouonline.datapick.DatePickerBuilder;
import com.ixsara.deayouonline.datapick.DatePickerDialog;
import com.ixsara.xinjinsuo.R;

/**
 * 推广记录的搜索窗口：开始时间、结束时间、用户名
 */
@SuppressLint("ViewConstructor")
@SuppressWarnings("deprecation")
public class PromotionFilterPopupWindow extends PopupWindow implements
		View.OnClickListener, DialogInterface.OnClickListener {
	private Activity activity;
	private View anchorView;
	private TextView startTimeView, endTimeView, currentTimeView;
	private EditText userNameEdit;
	private Button searchButton;
	private String startTime = "", endTime = "";

	public PromotionFilterPopupWindow(Activity activity, View anchorView) {
		super(activity);
		this.activity = activity;
		this.anchorView = anchorView;
		View popupView = activity.getLayoutInflater().inflate(
				R.layout.promotionofrecord_pop, null);
		startTimeView = (TextView) popupView
				.findViewById(R.id.promotionofrecord_pop_starttime);
		endTimeView = (TextView) popupView
				.findViewById(R.id.promotionofrecord_pop_endtime);
		userNameEdit = (EditText) popupView
				.findViewById(R.id.promotionofrecord_pop_username);
		searchButton = (Button) popupView
				.findViewById(R.id.promotionofrecord_pop_btn_search);
		startTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		setContentView(popupView);
		// A background drawable lets outside touches dismiss the popup on older platform releases;
		// the transparent colour keeps the layout's own look.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
	}

	public void show() {
		// The popup spans the full display width and hangs just below the anchor view.
		setWidth(activity.getWindowManager().getDefaultDisplay().getWidth());
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.Investment_PopupAnimation);
		showAsDropDown(anchorView);
	}

	private void showDatePicker(TextView timeView) {
		// Remembered so the single shared confirm callback knows which label and field to fill.
		currentTimeView = timeView;
		DatePickerDialog datePicker = new DatePickerBuilder(activity)
				.setPositiveButton("确定", this)
				.setTitle(timeView == startTimeView ? "请选择开始时间" : "请选择结束时间")
				.setNegativeButton("取消", null).create();
		datePicker.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog argument is cast to DatePickerDialog, so this callback must only be
		// registered on such dialogs.
		String date = FilterPopupWindow
				.formatDate(((DatePickerDialog) dialog).getCalendar());
		currentTimeView.setText(date);
		if (currentTimeView == startTimeView) {
			startTime = date;
		} else {
			endTime = date;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the two date labels and the search button use this listener, so anything else is a
		// date label; the cast to PromotionOfRecordActivity fails with any other host activity.
		if (v == searchButton) {
			((PromotionOfRecordActivity) activity).search(startTime, endTime,
					userNameEdit.getText().toString().trim());
			dismiss();
		} else {
			showDatePicker((TextView) v);
		}
	}
}
