/*
 * Describes one loan-type cell on the borrowing screen: background and icon resource ids, a title,
 * and the type's nid.
 */
package com.ixsara.deayouonline.model;

/**
 * 我要借款中的标种格子
 */
public class CountInfo {

	/**
	 * Both this and iconRes hold int resource ids, not decoded drawables.
	 */
	private int backgroundRes;	// 背景资源
	private int iconRes;	// 图标资源
	private String title;	// 标题
	private String nid;	// 标种标识

	public int getBackgroundRes() {
		return backgroundRes;
	}

	public void setBackgroundRes(int backgroundRes) {
		this.backgroundRes = backgroundRes;
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}
}
