/*
 * Shows short or long toasts through MyApplication's context, so callers need no activity, but
 * MyApplication.onCreate must have run first.
 */
package com.ixsara.deayouonline.util;

import android.widget.Toast;

/**
 * Toast 提示工具，使用应用上下文
 */
public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_LONG).show();
    }

    public static void show(int resId) {
        show(MyApplication.getInstance().getString(resId));
    }

}
