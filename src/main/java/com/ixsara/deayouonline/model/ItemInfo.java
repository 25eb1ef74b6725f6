/*
 * Holds one credit-limit application record as server text, with setters named after server fields
 * and getters named after screen labels (getTitle, getState, getAuditNote and so on). Two amounts
 * are kept apart: amountAccount is the requested limit, returned by getApplyCredit, and account is
 * the approved limit, returned by getAmount.
 */
package com.ixsara.deayouonline.model;

/**
 * 额度申请记录条目
 */
public class ItemInfo {

	private String typeName;	// 额度类型
	private String addTime;	// 申请时间
	private String status;	// 审核状态
	private String amountAccount;	// 申请额度
	private String account;	// 通过额度
	private String verifyTime;	// 审核时间
	private String remark;	// 申请说明
	private String verifyRemark;	// 审核备注
	/**
	 * Collapsed by default; isExpanded and isShowMore both report this one flag, so the row's
	 * expanded state and its "more" indicator always agree.
	 */
	private boolean expanded;	// 是否展开详情

	public String getTitle() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getDate() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getState() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getApplyCredit() {
		return amountAccount;
	}

	public void setAmountAccount(String amountAccount) {
		this.amountAccount = amountAccount;
	}

	public String getAmount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAuditTime() {
		return verifyTime;
	}

	public void setVerifyTime(String verifyTime) {
		this.verifyTime = verifyTime;
	}

	public String getDescr() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAuditNote() {
		return verifyRemark;
	}

	public void setVerifyRemark(String verifyRemark) {
		this.verifyRemark = verifyRemark;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public boolean isShowMore() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
