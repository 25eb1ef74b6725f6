/*
 * Unchecked generic findViewById; a mismatched target type throws ClassCastException where the
 * caller assigns it.
 */
package com.ixsara.deayouonline.util;

import android.view.View;

/**
 * 控件查找工具
 */
public class ViewUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }

}
