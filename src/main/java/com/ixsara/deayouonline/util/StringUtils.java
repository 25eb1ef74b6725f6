/*
 * Small string helpers: a whitespace-aware emptiness test and a single-span text sizer.
 */
package com.ixsara.deayouonline.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 是否为空（null 或只含空白）
     */
    public static boolean isEmpty(String str) {
        // Trimming makes whitespace-only input such as "  " count as empty.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 把 [start, end) 之间的文字设为 size 像素大小
     */
    public static SpannableString sizeSpan(String str, int start, int end, int size) {
        SpannableString spannable = new SpannableString(str);
        // start and end index into str; an invalid range makes setSpan throw
        // IndexOutOfBoundsException.
        spannable.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

}
