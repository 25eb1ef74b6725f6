/*
 * Lazy, process-wide cache of the user id and user name: each getter reads an encrypted preference
 * value, decrypts it with AesCrypto and keeps the result until clear() resets every field.
 */
package com.ixsara.deayouonline.util;

import android.content.Context;

import com.ixsara.deayouonline.signing.AesCrypto;

public class UserInfoCache {

    private String cachedKey;
    private String userId;
    private String userName;
    private static UserInfoCache instance;

    private UserInfoCache() {
    }

    public static synchronized UserInfoCache getInstance() {
        if (instance == null) {
            instance = new UserInfoCache();
        }
        return instance;
    }

    public synchronized String getUserId(Context context) {
        // An id that StringUtils treats as empty is read and decrypted again on each call, whereas
        // getUserName keeps any non-null result.
        if (StringUtils.isEmpty(userId)) {
            try {
                //读取加密的用户id
                String encryptUserId = PreferenceUtil.getString("userid", context);
                userId = AesCrypto.decrypt("YOUR_AES_KEY", encryptUserId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userId;
    }

    public synchronized String getUserName(Context context) {
        if (userName == null ) {
            try {
                String encryptUserName = PreferenceUtil.getString("username", context);
                userName = AesCrypto.decrypt("YOUR_AES_KEY", encryptUserName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userName;
    }

    public synchronized void clear() {
        cachedKey = null;
        userId = null;
        userName = null;
    }

}
