/*
 * Chooses the root directory for stored files: the external storage root when it is mounted,
 * otherwise a path under the data directory.
 */
package com.ixsara.deayouonline.image;

import android.os.Environment;

/**
 * 存储工具
 */
public class StorageUtil {

    /**
     * SD卡是否可用
     *
     * @return 可用
     */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取根目录：有SD卡时为SD卡根目录，否则为 /data/data/
     *
     * @return 根目录，以 / 结尾
     */
    public static String getRootPath() {
        if (isSdCardAvailable()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        } else {
            // Without mounted external storage, the data directory plus /data/ is used, for
            // example /data/data/.
            return Environment.getDataDirectory().getAbsolutePath() + "/data/";
        }
    }

}
