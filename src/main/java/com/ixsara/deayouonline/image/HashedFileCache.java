/*
 * Cache that names each URL's file by its hash inside the CacheDirs directory.
 */
package com.ixsara.deayouonline.image;

import android.content.Context;

/**
 * 带哈希序列化的文件缓存
 */
public class HashedFileCache extends FileCache {

    /**
     * 构造
     * 
     * @param context
     *            上下文
     */
    public HashedFileCache(Context context) {

        super(context);

    }

    @Override
    public String getCacheDir() {
        return CacheDirs.getDirectory();
    }
    /**
     * 获取文件路径
     * 
     * @param url
     *            地址
     * @return 路径
     */
    @Override
    public String getFilePath(String url) {
        // For example, "a" hashes to 97, giving the directory plus "97"; negative hashes keep the
        // minus sign, and a null url throws.
        String fn = String.valueOf(url.hashCode());
        return getCacheDir() + fn;
    }
}
