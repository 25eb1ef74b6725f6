/*
 * Holds one of the user's loans as the server sends it: amounts and times stay as text, and only
 * the status code is an int. Setters follow server field names and getters follow screen labels,
 * so repayAccountAll, repayAccountYes and repayAccountWait become getShouldTotal, getHasTotal and
 * getNotTotal: the principal plus interest owed, already repaid and still outstanding.
 */
package com.ixsara.deayouonline.model;

/**
 * 我的借款条目
 */
public class MyBorrowing {

	private String name;	// 借款标题
	private String account;	// 借款金额
	private String repayAccountAll;	// 应还本息
	private String repayAccountYes;	// 已还本息
	private String repayAccountWait;	// 未还本息
	private String statusTypeName;	// 状态名称
	private String borrowSuccessTime;	// 借款成功时间
	private String repayLastTime;	// 最后还款时间
	/**
	 * Loan identifier; unlike the display fields it keeps its own name in getBorrowNid.
	 */
	private String borrowNid;	// 借款标识
	private int status;	// 状态

	public String getTitle() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMoney() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getShouldTotal() {
		return repayAccountAll;
	}

	public void setRepayAccountAll(String repayAccountAll) {
		this.repayAccountAll = repayAccountAll;
	}

	public String getHasTotal() {
		return repayAccountYes;
	}

	public void setRepayAccountYes(String repayAccountYes) {
		this.repayAccountYes = repayAccountYes;
	}

	public String getNotTotal() {
		return repayAccountWait;
	}

	public void setRepayAccountWait(String repayAccountWait) {
		this.repayAccountWait = repayAccountWait;
	}

	/**
	 * getAuditState and getStatusName both return the status text, while the numeric code is held
	 * separately in status.
	 */
	public String getAuditState() {
		return statusTypeName;
	}

	public String getStatusName() {
		return statusTypeName;
	}

	public void setStatusTypeName(String statusTypeName) {
		this.statusTypeName = statusTypeName;
	}

	public String getTime() {
		return borrowSuccessTime;
	}

	public void setBorrowSuccessTime(String borrowSuccessTime) {
		this.borrowSuccessTime = borrowSuccessTime;
	}

	/**
	 * getTerm returns the last repayment time, not a loan length.
	 */
	public String getTerm() {
		return repayLastTime;
	}

	public void setRepayLastTime(String repayLastTime) {
		this.repayLastTime = repayLastTime;
	}

	public String getBorrowNid() {
		return borrowNid;
	}

	public void setBorrowNid(String borrowNid) {
		this.borrowNid = borrowNid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
