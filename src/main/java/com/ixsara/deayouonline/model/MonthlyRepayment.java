/*
 * Holds one row of a repayment schedule: the period label, the date, and the total, principal,
 * interest and remaining principal amounts. Getters are named differently from their setters:
 * setRepayTime pairs with getDate, setAccountAll with getPrincipalAndInterest, setCapital with
 * getPrincipal and setOther with getBalance.
 */
package com.ixsara.deayouonline.model;

/**
 * 计算器的每月还款明细
 */
public class MonthlyRepayment {

	private String period;	// 期数
	private String repayTime;	// 还款日期
	private double accountAll;	// 本息合计
	private double capital;	// 本金
	private double interest;	// 利息
	/**
	 * Read back through getBalance, not a getOther method.
	 */
	private double other;	// 剩余本金

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getDate() {
		return repayTime;
	}

	public void setRepayTime(String repayTime) {
		this.repayTime = repayTime;
	}

	public double getPrincipalAndInterest() {
		return accountAll;
	}

	public void setAccountAll(double accountAll) {
		this.accountAll = accountAll;
	}

	public double getPrincipal() {
		return capital;
	}

	public void setCapital(double capital) {
		this.capital = capital;
	}

	public double getInterest() {
		return interest;
	}

	public void setInterest(double interest) {
		this.interest = interest;
	}

	public double getBalance() {
		return other;
	}

	public void setOther(double other) {
		this.other = other;
	}
}
