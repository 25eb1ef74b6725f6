/*
 * Stores the gesture pattern in preferences as the cell indices row*3+column, joined by commas. An
 * entered pattern is checked by encoding it the same way and comparing the strings. Clearing
 * writes an empty string, which both isGesturePasswordSet and checkPassword treat as having no
 * password.
 */
package com.ixsara.deayouonline.util;

import android.content.Context;

import com.ixsara.deayouonline.view.LockPatternView;

import java.util.List;

/**
 * 手势密码的保存、校验和清除，密码以 "0,1,2,5" 的格式（行*3+列）存在配置文件中
 */
public class GuesturePwdUtils {

    private static final String KEY_GESTURE_PASSWORD = "gesturepassword";

    private final Context context;

    public GuesturePwdUtils(Context context) {
        this.context = context;
    }

    private static String patternToString(List<LockPatternView.Cell> pattern) {
        StringBuilder builder = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            // Assumes a grid three columns wide: row 1, column 2 gives 5. Order matters, so 0,1,2
            // and 2,1,0 are different passwords.
            builder.append(cell.row() * 3 + cell.column());
        }
        return builder.toString();
    }

    /**
     * 保存手势密码
     */
    public void savePassword(List<LockPatternView.Cell> pattern) {
        PreferenceUtil.putString(KEY_GESTURE_PASSWORD, patternToString(pattern), context);
    }

    /**
     * 校验手势密码
     */
    public boolean checkPassword(List<LockPatternView.Cell> pattern) {
        String saved = PreferenceUtil.getString(KEY_GESTURE_PASSWORD, context);
        // An empty stored value never matches, not even an empty pattern.
        return !StringUtils.isEmpty(saved) && saved.equals(patternToString(pattern));
    }

    /**
     * 是否已设置手势密码
     */
    public boolean isGesturePasswordSet() {
        return !StringUtils.isEmpty(PreferenceUtil.getString(KEY_GESTURE_PASSWORD, context));
    }

    /**
     * 清除手势密码
     */
    public void clearPassword() {
        PreferenceUtil.putString(KEY_GESTURE_PASSWORD, "", context);
    }

    /**
     * 重置手势密码，即清除已保存的密码
     */
    public void reset() {
        clearPassword();
    }

}
