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
import android.widget.LinearLayout;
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
		int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
		LinearLayout popupView = new LinearLayout(activity);
		popupView.setOrientation(LinearLayout.VERTICAL);
		popupView.setBackgroundColor(Color.WHITE);
		popupView.setPadding(padding, padding, padding, padding);
		startTimeView = addTextView(popupView, "开始时间", padding);
		endTimeView = addTextView(popupView, "结束时间", padding);
		userNameEdit = new EditText(activity);
		userNameEdit.setHint("用户名");
		userNameEdit.setSingleLine();
		popupView.addView(userNameEdit);
		searchButton = new Button(activity);
		searchButton.setText("搜索");
		searchButton.setOnClickListener(this);
		popupView.addView(searchButton);
		setContentView(popupView);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
	}

	private TextView addTextView(LinearLayout parent, String hint, int padding) {
		TextView textView = new TextView(activity);
		textView.setHint(hint);
		textView.setPadding(0, padding, 0, padding);
		textView.setOnClickListener(this);
		parent.addView(textView);
		return textView;
	}

	public void show() {
		setWidth(activity.getWindowManager().getDefaultDisplay().getWidth());
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.Investment_PopupAnimation);
		showAsDropDown(anchorView);
	}

	private void showDatePicker(TextView timeView) {
		currentTimeView = timeView;
		DatePickerDialog datePicker = new DatePickerBuilder(activity)
				.setPositiveButton("确定", this)
				.setTitle(timeView == startTimeView ? "请选择开始时间" : "请选择结束时间")
				.setNegativeButton("取消", null).create();
		datePicker.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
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
		if (v == searchButton) {
			((PromotionOfRecordActivity) activity).search(startTime, endTime,
					userNameEdit.getText().toString().trim());
			dismiss();
		} else {
			showDatePicker((TextView) v);
		}
	}
}
