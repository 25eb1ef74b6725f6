/*
 * An AlertDialog whose content is a DatePicker; getCalendar turns the picker's current year, month
 * and day into a Calendar.
 */
package com.ixsara.deayouonline.datapick;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期选择对话框，由DatePickerBuilder创建
 */
public class DatePickerDialog extends AlertDialog {

    private final DatePicker datePicker;

    DatePickerDialog(Context context) {
        super(context);
        // The picker is built in code and set as the dialog's content view before the dialog is
        // shown.
        datePicker = new DatePicker(context);
        setView(datePicker);
    }

    /**
     * 获取当前选中的日期
     *
     * @return 选中的日期
     */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        // DatePicker months are zero-based, as Calendar's are, so the value passes straight
        // through; time-of-day fields keep their values from getInstance.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return calendar;
    }

}
