/*
 * Holds one debt-transfer entry: the loan it belongs to, the investment being transferred, the
 * periods and amounts still due, the asking price and the parties. Every value but changeStatus is
 * kept as a String, so callers parse amounts and rates themselves.
 */
package com.ixsara.deayouonline.model;

/**
 * 债权转让条目
 */
public class CreditorRightsTransfer {

	/**
	 * The only numeric field, so compare it as an int, not as a string code.
	 */
	private int changeStatus;	// 转让状态
	private String typeName;	// 标种
	private String borrowNid;	// 借款标识
	private String tenderId;	// 投资记录编号
	private String borrowName;	// 借款标题
	private String changePeriod;	// 转让期数
	/**
	 * Money fields such as this one and interestWait are Strings, so arithmetic or formatting
	 * needs an explicit parse.
	 */
	private String capitalWait;	// 待收本金
	private String interestWait;	// 待收利息
	/**
	 * The rate is also a String, and getBorrowApr returns it as given.
	 */
	private String borrowApr;	// 年利率
	private String borrowPeriod;	// 借款期限
	private String borrowType;	// 借款类型
	/**
	 * The asking price is a String, and getChangeAccount returns it unparsed.
	 */
	private String changeAccount;	// 转让价格
	private String changeUsername;	// 转让人
	private String borrowUsername;	// 借款人

	public int getChangeStatus() {
		return changeStatus;
	}

	public void setChangeStatus(int changeStatus) {
		this.changeStatus = changeStatus;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getBorrowNid() {
		return borrowNid;
	}

	public void setBorrowNid(String borrowNid) {
		this.borrowNid = borrowNid;
	}

	public String getTenderId() {
		return tenderId;
	}

	public void setTenderId(String tenderId) {
		this.tenderId = tenderId;
	}

	public String getBorrowName() {
		return borrowName;
	}

	public void setBorrowName(String borrowName) {
		this.borrowName = borrowName;
	}

	public String getChangePeriod() {
		return changePeriod;
	}

	public void setChangePeriod(String changePeriod) {
		this.changePeriod = changePeriod;
	}

	public void setCapitalWait(String capitalWait) {
		this.capitalWait = capitalWait;
	}

	public void setInterestWait(String interestWait) {
		this.interestWait = interestWait;
	}

	public String getBorrowApr() {
		return borrowApr;
	}

	public void setBorrowApr(String borrowApr) {
		this.borrowApr = borrowApr;
	}

	public void setBorrowPeriod(String borrowPeriod) {
		this.borrowPeriod = borrowPeriod;
	}

	public String getBorrowType() {
		return borrowType;
	}

	public void setBorrowType(String borrowType) {
		this.borrowType = borrowType;
	}

	public String getChangeAccount() {
		return changeAccount;
	}

	public void setChangeAccount(String changeAccount) {
		this.changeAccount = changeAccount;
	}

	public void setChangeUsername(String changeUsername) {
		this.changeUsername = changeUsername;
	}

	public void setBorrowUsername(String borrowUsername) {
		this.borrowUsername = borrowUsername;
	}
}
