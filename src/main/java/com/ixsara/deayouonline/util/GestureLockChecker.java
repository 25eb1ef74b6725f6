/*
 * Thin wrapper over GuesturePwdUtils that reads the same stored gesture. clearGesturePassword and
 * reset both erase it, after which isGestureSet returns false.
 */
package com.ixsara.deayouonline.util;

import android.content.Context;

/**
 * 查询和清除已保存的手势密码（与 GuesturePwdUtils 共用同一个密码）
 */
public class GestureLockChecker {

    private final GuesturePwdUtils pwdUtils;

    public GestureLockChecker(Context context) {
        pwdUtils = new GuesturePwdUtils(context);
    }

    public boolean isGestureSet() {
        return pwdUtils.isGesturePasswordSet();
    }

    public void clearGesturePassword() {
        pwdUtils.clearPassword();
    }

    public void reset() {
        pwdUtils.clearPassword();
    }

}
