/*
 * Holds one loan listing row for the investment list. Many getters use display names that differ
 * from their fields, and several pairs are aliases that return the same field, so a getter must be
 * matched to its setter by field, not by name.
 */
package com.ixsara.deayouonline.model;

/**
 * 投资列表中的借款标
 */
public class BorrowRecord {

	private String borrowPassword;	// 定向标密码
	private String borrowType;	// 标种
	private String name;	// 标题
	private String newUsersApr;	// 新手加息
	/**
	 * Stored as a double and read through getAmount; the unit is ten thousand yuan, so 1.5 means
	 * 15,000 yuan.
	 */
	private double accountThousands;	// 借款金额（万元）
	private int borrowAccountScale;	// 投标进度
	private String borrowNid;	// 借款标识
	private String borrowStatusNid;	// 借款状态
	private String borrowApr;	// 年利率
	private String awardStatus;	// 奖励状态
	private int awardAccount;	// 本金奖励
	private double awardScale;	// 百分比奖励
	private String borrowPeriodName;	// 借款期限
	private String statusTypeName;	// 状态名称
	private String blockStatus;	// 锁定状态

	public String getBorrowPassword() {
		return borrowPassword;
	}

	public void setBorrowPassword(String borrowPassword) {
		this.borrowPassword = borrowPassword;
	}

	public String getBorrowType() {
		return borrowType;
	}

	/**
	 * Alias of getBorrowType; both return borrowType.
	 */
	public String getType() {
		return borrowType;
	}

	public void setBorrowType(String borrowType) {
		this.borrowType = borrowType;
	}

	/**
	 * The title is read from name, which setName sets.
	 */
	public String getTitle() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNewUsersApr() {
		return newUsersApr;
	}

	/**
	 * Alias of getNewUsersApr.
	 */
	public String getExtraRate() {
		return newUsersApr;
	}

	public void setNewUsersApr(String newUsersApr) {
		this.newUsersApr = newUsersApr;
	}

	public double getAmount() {
		return accountThousands;
	}

	public void setAccountThousands(double accountThousands) {
		this.accountThousands = accountThousands;
	}

	/**
	 * Returns borrowAccountScale, the bidding progress, as an int.
	 */
	public int getProgress() {
		return borrowAccountScale;
	}

	public void setBorrowAccountScale(int borrowAccountScale) {
		this.borrowAccountScale = borrowAccountScale;
	}

	public String getBorrowNid() {
		return borrowNid;
	}

	public void setBorrowNid(String borrowNid) {
		this.borrowNid = borrowNid;
	}

	/**
	 * Returns borrowStatusNid, which setBorrowStatusNid sets.
	 */
	public String getStatus() {
		return borrowStatusNid;
	}

	public void setBorrowStatusNid(String borrowStatusNid) {
		this.borrowStatusNid = borrowStatusNid;
	}

	public String getInterestRate() {
		return borrowApr;
	}

	public void setBorrowApr(String borrowApr) {
		this.borrowApr = borrowApr;
	}

	public void setAwardStatus(String awardStatus) {
		this.awardStatus = awardStatus;
	}

	/**
	 * getAccount and getBonus both return awardAccount, the principal award, not the loan amount,
	 * which comes from getAmount.
	 */
	public int getAccount() {
		return awardAccount;
	}

	public int getBonus() {
		return awardAccount;
	}

	public void setAwardAccount(int awardAccount) {
		this.awardAccount = awardAccount;
	}

	/**
	 * getScale and getBonusRate both return awardScale.
	 */
	public double getScale() {
		return awardScale;
	}

	public double getBonusRate() {
		return awardScale;
	}

	public void setAwardScale(double awardScale) {
		this.awardScale = awardScale;
	}

	/**
	 * Returns borrowPeriodName, the loan term text, not a timestamp.
	 */
	public String getTime() {
		return borrowPeriodName;
	}

	public void setBorrowPeriodName(String borrowPeriodName) {
		this.borrowPeriodName = borrowPeriodName;
	}

	public String getStatusTypeName() {
		return statusTypeName;
	}

	public void setStatusTypeName(String statusTypeName) {
		this.statusTypeName = statusTypeName;
	}

	/**
	 * Returns blockStatus, the lock state.
	 */
	public String getLocked() {
		return blockStatus;
	}

	public void setBlockStatus(String blockStatus) {
		this.blockStatus = blockStatus;
	}
}
