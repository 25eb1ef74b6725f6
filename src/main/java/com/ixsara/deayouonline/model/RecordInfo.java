/*
 * Holds one of the user's investments as server text. Getters rename fields for display: getAmount
 * is the invested sum, and the three recoverInterest fields become the expected, already received
 * and still pending principal plus interest. Two identifiers are kept: id names this investment
 * record, and borrowNid names the loan the money went into.
 */
package com.ixsara.deayouonline.model;

/**
 * 我的投资条目
 */
public class RecordInfo {

	private String borrowName;	// 借款标题
	private String accountTender;	// 投资金额
	private String recoverInterest;	// 应收本息
	private String recoverInterestYes;	// 已收本息
	private String recoverInterestWait;	// 待收本息
	private String statusTypeName;	// 状态名称
	private String addTime;	// 投资时间
	private String id;	// 投资记录编号
	private String borrowNid;	// 借款标识

	public String getTitle() {
		return borrowName;
	}

	public void setBorrowName(String borrowName) {
		this.borrowName = borrowName;
	}

	public String getAmount() {
		return accountTender;
	}

	public void setAccountTender(String accountTender) {
		this.accountTender = accountTender;
	}

	public String getShouldPrincipalAndInterest() {
		return recoverInterest;
	}

	public void setRecoverInterest(String recoverInterest) {
		this.recoverInterest = recoverInterest;
	}

	public String getHasPrincipalAndInterest() {
		return recoverInterestYes;
	}

	public void setRecoverInterestYes(String recoverInterestYes) {
		this.recoverInterestYes = recoverInterestYes;
	}

	public String getNotPrincipalAndInterest() {
		return recoverInterestWait;
	}

	public void setRecoverInterestWait(String recoverInterestWait) {
		this.recoverInterestWait = recoverInterestWait;
	}

	/**
	 * Returns the status name as text; unlike MyBorrowing, no numeric status is kept here.
	 */
	public String getStatus() {
		return statusTypeName;
	}

	public void setStatusTypeName(String statusTypeName) {
		this.statusTypeName = statusTypeName;
	}

	/**
	 * Returns the investment time exactly as it was set, unformatted.
	 */
	public String getTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBorrowNid() {
		return borrowNid;
	}

	public void setBorrowNid(String borrowNid) {
		this.borrowNid = borrowNid;
	}
}
