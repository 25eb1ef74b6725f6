/*
 * Builds an indeterminate progress dialog preset with a loading message; the constructor is
 * private, so every instance comes from create.
 */
package com.ixsara.deayouonline.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class LoadingDialog extends ProgressDialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog create(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setIndeterminate(true);
        dialog.setMessage("加载中...");
        return dialog;
    }

}
