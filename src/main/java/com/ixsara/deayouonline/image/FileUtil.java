/*
 * Helper that makes sure a directory path exists.
 */
package com.ixsara.deayouonline.image;

import java.io.File;

/**
 * FileUtil
 */
public class FileUtil {

    /**
     * LogConfig
     */
    private static final LogConfig logger = LogProvider.getConfig();

    /**
     * 确保文件夹存在
     * 
     * @param directory
     *            文件路径
     * @return 创建成功
     */
    public static boolean ensureDirectory(String directory) {

        // A null path returns false without touching the file system.
        boolean flag = directory == null ? false : true;

        if (flag) {

            File dir = new File(directory);
            // An existing path counts as success; otherwise mkdirs also creates missing parents.
            flag = dir.exists() ? true : dir.mkdirs();

        }

        return flag;

    }

}
