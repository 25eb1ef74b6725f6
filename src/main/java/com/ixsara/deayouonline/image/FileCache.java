/*
 * Abstract cache whose constructor fetches the subclass's directory and creates it; getFile maps a
 * URL to a File via the subclass's getFilePath.
 */
package com.ixsara.deayouonline.image;

import android.content.Context;

import java.io.File;

/**
 * 文件缓存
 */
public abstract class FileCache {

    /**
     * 缓存目录路径
     */
    private String cacheDir;
   /**
     * 构造
     * 
     * 创建文件夹
     */
    public FileCache(Context context) {

        // The override runs before subclass constructor bodies, so it must not use subclass
        // instance fields.
        this.cacheDir = getCacheDir();
        FileUtil.ensureDirectory(cacheDir);

    }
    /**
     * 获取缓存目录
     * 
     */
    public abstract String getCacheDir();

    /**
     * 获取文件路径
     * 
     */
    public abstract String getFilePath(String url);
    
    /**
     * 创建文件
     * 
     * @param url
     *            路径
     * @return 文件
     */
    public File getFile(String url) {
        
        String file = getFilePath(url);
        return new File(file);

    }

}
