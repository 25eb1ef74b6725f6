/*
 * Formats server times given as seconds since the epoch by multiplying by 1000 into a Date, which
 * is then printed in the device time zone.
 */
package com.ixsara.deayouonline.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化，服务器返回的时间为秒级时间戳
 */
public class DateUtil {

    /**
     * 格式化为 yyyy-MM-dd
     */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 秒级时间戳格式化为 yyyy-MM-dd
     */
    public static String formatDate(String seconds) {
        // Long.parseLong throws NumberFormatException on null or non-numeric text.
        return format(new Date(Long.parseLong(seconds) * 1000));
    }

    /**
     * 秒级时间戳格式化为 yy-MM-dd
     */
    public static String formatShortDate(String seconds) {
        return new SimpleDateFormat("yy-MM-dd").format(new Date(Long.parseLong(seconds) * 1000));
    }

}
