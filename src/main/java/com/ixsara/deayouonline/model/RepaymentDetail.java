/*
 * Holds one period of a repayment schedule and serves two views. The repay* fields describe a
 * borrower's instalment, while period, time, account, capitalYes and interestYes describe an
 * investor's returned instalment. Money values are doubles, periods, dates and late days stay as
 * text, and repayYesTime is a long. A caller reads the group that matches its view; fields of the
 * other group stay at null or 0 unless they are set.
 */
package com.ixsara.deayouonline.model;

/**
 * 还款计划（借款人）/回款计划（投资人）的一期
 */
public class RepaymentDetail {

	/**
	 * Borrower-side fields: the period and due date are text, and the amounts below are doubles.
	 */
	private String repayPeriod;	// 还款期数
	private String repayTime;	// 应还时间
	private double repayAccount;	// 应还金额
	private double repayCapitalYes;	// 已还本金
	private double repayInterestYes;	// 已还利息
	private String lateDays;	// 逾期天数
	private String status;	// 状态
	/**
	 * Numeric repayment state kept beside the textual status; the two are set independently, and
	 * nothing in this class keeps them in step.
	 */
	private int repayStatus;	// 还款状态
	private String id;	// 编号
	private double repayAccountYes;	// 实还金额
	private double repayFee;	// 罚金
	/**
	 * Repayment time held as a long, unlike the text due date in repayTime.
	 */
	private long repayYesTime;	// 还款时间
	/**
	 * Investor-side fields that mirror the borrower group: the period and time are text, and the
	 * amounts are doubles.
	 */
	private String period;	// 回款期数
	private String time;	// 回款时间
	private double account;	// 回款金额
	private double capitalYes;	// 已收本金
	private double interestYes;	// 已收利息

	public String getRepayPeriod() {
		return repayPeriod;
	}

	public void setRepayPeriod(String repayPeriod) {
		this.repayPeriod = repayPeriod;
	}

	public String getRepayTime() {
		return repayTime;
	}

	public void setRepayTime(String repayTime) {
		this.repayTime = repayTime;
	}

	public double getRepayAccount() {
		return repayAccount;
	}

	public void setRepayAccount(double repayAccount) {
		this.repayAccount = repayAccount;
	}

	public double getRepayCapitalYes() {
		return repayCapitalYes;
	}

	public void setRepayCapitalYes(double repayCapitalYes) {
		this.repayCapitalYes = repayCapitalYes;
	}

	public double getRepayInterestYes() {
		return repayInterestYes;
	}

	public void setRepayInterestYes(double repayInterestYes) {
		this.repayInterestYes = repayInterestYes;
	}

	public void setLateDays(String lateDays) {
		this.lateDays = lateDays;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getRepayStatus() {
		return repayStatus;
	}

	public void setRepayStatus(int repayStatus) {
		this.repayStatus = repayStatus;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRepayAccountYes(double repayAccountYes) {
		this.repayAccountYes = repayAccountYes;
	}

	public void setRepayFee(double repayFee) {
		this.repayFee = repayFee;
	}

	public void setRepayYesTime(long repayYesTime) {
		this.repayYesTime = repayYesTime;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public double getAccount() {
		return account;
	}

	public void setAccount(double account) {
		this.account = account;
	}

	public double getCapitalYes() {
		return capitalYes;
	}

	public void setCapitalYes(double capitalYes) {
		this.capitalYes = capitalYes;
	}

	public double getInterestYes() {
		return interestYes;
	}

	public void setInterestYes(double interestYes) {
		this.interestYes = interestYes;
	}
}
