/*
 * Holds one related file image, its caption and its address; getImageUrl and getUrl both return
 * the same fileUrl.
 */
package com.ixsara.deayouonline.model;

/**
 * 相关文件图片
 */
public class PairInfo {

	private String contents;	// 说明
	private String fileUrl;	// 图片地址

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getImageUrl() {
		return fileUrl;
	}

	public String getUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
}
