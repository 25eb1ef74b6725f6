/*
 * Builds the image cache directory under the storage root; only the SD-card branch appends a
 * trailing separator.
 */
package com.ixsara.deayouonline.image;

/**
 * CacheDirs
 * 
 */
public class CacheDirs {
	
	/**
	 * 获取文件夹
	 * 
	 * @return 文件夹
	 */
	public static String getDirectory() {
		boolean sd = StorageUtil.isSdCardAvailable();
		return sd?(StorageUtil.getRootPath()+"imagecache.example/files/"):(StorageUtil.getRootPath()+"imagecache.example/files");
	}
	

}
