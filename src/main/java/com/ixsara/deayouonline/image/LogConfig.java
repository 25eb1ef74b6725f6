/*
 * Logging settings: level and the enabled switch are static and shared by every instance, while
 * each instance holds its own tag.
 */
package com.ixsara.deayouonline.image;

import android.util.Log;

/**
 * Log
 */
public class LogConfig {

    /**
     * Log级别
     */
    public static int level = Log.VERBOSE;

    /**
     * 开关
     */
    public static boolean enabled = true;

    /**
     * Tag标识
     */
    private String tag = "CommonLog";

    /**
     * 设置tag标识
     * 
     * @param tag
     *            标识
     */
    public void setTag(String tag) {

        this.tag = tag;

    }

}
