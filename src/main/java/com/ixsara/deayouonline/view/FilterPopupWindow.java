/*
 * Filter panel for the user's own borrowing or investment list. It offers a loan-type picker,
 * start and end date pickers and a status picker, and hands the chosen values to the hosting
 * activity. The constructor picks the status options by activity type, wires every control to
 * onClick and requests the loan-type list. Each picker shows its label in a TextView and keeps the
 * matching request value in that view's tag. Confirm reads those tags plus startTime and endTime,
 * calls the activity's applyFilter and dismisses the panel.
 */
package com.ixsara.deayouonline.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsara.deayouonline.activity.MyBorrowingActivity;
import com.ixsara.deayouonline.activity.MyInvestmentActivity;
import com.ixsara.deayouonline.datapick.DatePickerBuilder;
import com.ixsara.deayouonline.datapick.DatePickerDialog;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.xinjinsuo.R;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

/**
 * 我要借款和我要投资的筛选窗口
 */
@SuppressLint("ViewConstructor")
@SuppressWarnings("deprecation")
public class FilterPopupWindow extends PopupWindow implements
		android.view.View.OnClickListener {
	private View popupView;
	private View anchorView;
	Activity activity;
	LoadingDialog loadingDialog;
	private View leftLayout;
	private TextView borrowTypeView, statusView;
	TextView startTimeView, endTimeView;
	private MyBorrowingActivity borrowingActivity;
	private MyInvestmentActivity investmentActivity;
	DatePickerDialog datePicker;
	String startTime, endTime;
	String[] borrowTypeNames, borrowTypeValues;
	/**
	 * Names and values are index-aligned: the name at position p is shown and the value at p is
	 * sent. These defaults match the borrowing set and stay in place for any other activity type.
	 */
	private String[] statusNames = {"不限", "待审核", "借款中", "已流标", "还款中", "已还完",
			"流转中"}, statusValues = { "", "first", "loan", "over", "repay",
			"yes", "roam_now" };

	public FilterPopupWindow(Activity activity, View anchorView) {
		super(anchorView, 500, 500);
		this.activity = activity;
		this.anchorView = anchorView;
		if (activity != null && activity instanceof MyBorrowingActivity) {
			statusNames = new String[] { "不限", "待审核", "借款中", "已流标", "还款中", "已还完",
					"流转中" };
			statusValues = new String[] { "", "first", "loan", "over", "repay",
					"yes", "roam_now" };
		} else if (activity != null && activity instanceof MyInvestmentActivity) {
			// Investment lists get their own six-entry status set; both sets start with 不限 mapped
			// to an empty value.
			statusNames = new String[] { "不限", "投标中", "回收中", "回收完", "已流转",
					"已转让" };
			statusValues = new String[] { "", "tender", "recover", "end",
					"over", "change" };
		}

		popupView = activity.getLayoutInflater().inflate(R.layout.myborrow_pop,
				null);
		leftLayout = popupView.findViewById(R.id.myborrow_left_layout);
		borrowTypeView = (TextView) popupView.findViewById(R.id.myborrow_pop_thes);
		startTimeView = (TextView) popupView
				.findViewById(R.id.myborrow_pop_starttime);
		endTimeView = (TextView) popupView
				.findViewById(R.id.myborrow_pop_endtime);
		statusView = (TextView) popupView
				.findViewById(R.id.myborrow_pop_status);
		leftLayout.setOnClickListener(this);
		borrowTypeView.setOnClickListener(this);
		startTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);
		statusView.setOnClickListener(this);
		popupView.findViewById(R.id.myborrow_btn_ok).setOnClickListener(this);
		loadFilterData();
	}

	/**
	 * Calendar months are zero-based, so one is added, and month and day are zero-padded: month
	 * field 0 and day 7 become 01 and 07, joined after the year with dashes.
	 */
	public static String formatDate(Calendar cal) {
		DecimalFormat df = new DecimalFormat("00");
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int date = cal.get(Calendar.DATE);
		return year + "-" + df.format(month + 1) + "-" + df.format(date);
	}

	/**
	 * Label and tag come from the same position, which keeps the shown text and the submitted
	 * value in step; position must be valid for both type arrays.
	 */
	final void showBorrowType(int position) {
		borrowTypeView.setText(borrowTypeNames[position]);
		borrowTypeView.setTag(borrowTypeValues[position]);
	}

	private void createDatePicker(String datepickerType) {
		// A new dialog is built on every tap. The type string is passed to DatePickCallback and
		// also picks the title, since only a type ending in starttime gets the start-time title.
		datePicker = new DatePickerBuilder(activity)
				.setPositiveButton("确定", new DatePickCallback(this, datepickerType))
				.setTitle(datepickerType.endsWith("starttime") ? "请选择开始时间"
						: "请选择结束时间")
				.setNegativeButton("取消", null).create();
	}

	private void loadFilterData() {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("module", "borrow");
		params.put("q", "mobile_get_type_list");
		params.put("limit", "all");
		params.put("method", "get");
		params.put("status", "1");
		// The reply is handed to FetchListCallback together with this window.
		HttpClient.request(RequestSigner.sign(params),
				new FetchListCallback(this));
	}

	final void showStatus(int position) {
		statusView.setText(statusNames[position]);
		statusView.setTag(statusValues[position]);
	}

	private void showBorrowTypeDialog() {
		// While borrowTypeValues is unassigned, a tap on the loan-type field opens nothing.
		if (borrowTypeValues != null) {
			new AlertDialog.Builder(activity)
					.setTitle(
							activity.getResources().getString(
									R.string.pop_borrowing_the))
					.setItems(borrowTypeNames, new BorrowTypeItemClickListener(this))
					.show();
		}
	}

	private void showStatusDialog() {
		if (statusValues != null) {
			new AlertDialog.Builder(activity)
					.setTitle(
							activity.getResources().getString(
									R.string.pop_borrowing_status))
					.setItems(statusNames, new StatusItemClickListener(this))
					.show();
		}
	}

	private void showPopup() {
		setWidth(activity.getWindowManager().getDefaultDisplay().getWidth());
		setHeight(activity.getWindowManager().getDefaultDisplay().getHeight()
				- anchorView.getHeight());
		setFocusable(false);
		setContentView(popupView);
		setAnimationStyle(R.style.Investment_PopupAnimation);
		showAsDropDown(anchorView, 0, 0);
	}

	private void submitFilter() {
		// Any other activity type gets no applyFilter call; onClick still dismisses the panel
		// afterwards.
		if (activity != null && activity instanceof MyBorrowingActivity) {
			borrowingActivity = (MyBorrowingActivity) activity;
			borrowingActivity.applyFilter((String) borrowTypeView.getTag(),
					startTime, endTime, (String) statusView.getTag());
		} else if (activity != null && activity instanceof MyInvestmentActivity) {
			investmentActivity = (MyInvestmentActivity) activity;
			investmentActivity.applyFilter((String) borrowTypeView.getTag(),
					startTime, endTime, (String) statusView.getTag());
		}
	}

	public void toggle() {
		if (isShowing()) {
			leftLayout.setBackgroundColor(Color.TRANSPARENT);
			dismiss();
		} else {
			showPopup();
			leftLayout.setBackgroundColor(0x77000000);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myborrow_left_layout:
			dismiss();
			break;
		case R.id.myborrow_pop_thes:
			showBorrowTypeDialog();
			break;
		case R.id.myborrow_pop_starttime:
			createDatePicker("starttime");
			// createDatePicker must run first, because it replaces datePicker with a dialog bound
			// to this field's type.
			datePicker.show();
			break;
		case R.id.myborrow_pop_endtime:
			createDatePicker("endtime");
			datePicker.show();
			break;
		case R.id.myborrow_pop_status:
			showStatusDialog();
			break;
		case R.id.myborrow_btn_ok:
			submitFilter();
			dismiss();
			break;
		}
	}

}
