/*
 * Plain holder for one fund-flow record: setters take the server field names, while getters such
 * as getTitle, getDate and getAmount return the same values under display names. The expanded flag
 * is the only state that does not come from the server; the list toggles it to show a record's
 * details, and isExpanded and isMoreVisible both read it.
 */
package com.ixsara.deayouonline.model;

/**
 * 资金记录条目
 */
public class DetailInfo {

	private String type;	// 收支类型
	private String expendNew;	// 支出
	private String balance;	// 余额
	private String addTime;	// 时间
	private String remark;	// 备注
	private String actionName;	// 交易名称
	private String money;	// 金额
	/**
	 * Defaults to false, so each record starts collapsed until setExpanded(true) is called.
	 */
	private boolean expanded;	// 是否展开详情

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setExpendNew(String expendNew) {
		this.expendNew = expendNew;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getDate() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTitle() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getAmount() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public boolean isMoreVisible() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
