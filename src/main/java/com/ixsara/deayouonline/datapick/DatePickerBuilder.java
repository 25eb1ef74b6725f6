/*
 * Collects a title and the positive and negative button texts and listeners through chained
 * setters, then builds a DatePickerDialog from them. Setters can be called in any order, and a
 * repeat call overwrites the earlier value. create only builds the dialog; the caller must show
 * it.
 */
package com.ixsara.deayouonline.datapick;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 日期选择对话框的构建器
 */
public class DatePickerBuilder {

    /**
     * Kept for create; the dialog is not built until then.
     */
    private final Context context;
    private String title;
    private String positiveText;
    /**
     * Receives the dialog as its first argument, which can be cast to DatePickerDialog to read the
     * chosen date.
     */
    private DialogInterface.OnClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;

    public DatePickerBuilder(Context context) {
        this.context = context;
    }

    public DatePickerBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 确定按钮，点击时可通过 ((DatePickerDialog) dialog).getCalendar() 取得选中的日期
     */
    public DatePickerBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public DatePickerBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public DatePickerDialog create() {
        // The dialog's constructor is package-private, so callers outside this package get one
        // only through this builder.
        DatePickerDialog dialog = new DatePickerDialog(context);
        dialog.setTitle(title);
        // Both buttons are always set; a button whose setter was never called gets null text and a
        // null listener.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        return dialog;
    }

}
