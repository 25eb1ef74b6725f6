/*
 * Describes one home-screen entry: an ActionType, a display name and an icon resource, fixed at
 * construction, plus a mutable editing flag. getName and getTitle return the same name.
 * isDeletable mirrors the editing flag, so an item counts as deletable exactly while editing is
 * set.
 */
package com.ixsara.deayouonline.model;

/**
 * 首页功能入口
 */
public class TypedItem {

	/**
	 * 功能入口的动作类型
	 */
	public enum ActionType {
		Investment, Borrowing, TopUp, Withdrawal, Calculator, Financial
	}

	private ActionType actionType;	// 动作类型
	private String name;	// 名称
	private int iconRes;	// 图标资源
	private boolean editing;	// 是否处于编辑状态

	public TypedItem(ActionType actionType, String name, int iconRes) {
		this.actionType = actionType;
		this.name = name;
		this.iconRes = iconRes;
	}

	public ActionType getActionType() {
		return actionType;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return name;
	}

	public int getIconRes() {
		return iconRes;
	}

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	/**
	 * 编辑状态下显示删除按钮
	 */
	public boolean isDeletable() {
		return editing;
	}
}
