/*
 * Holds one earnings entry for the returns list: its return date and type as text, and its amount
 * as a double.
 */
package com.ixsara.deayouonline.model;

/**
 * 收益明细条目
 */
public class ReturnsDetail {

	private String dateTime;	// 回款日期
	private String type;	// 类型
	private double account;	// 金额

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setType(String type) {
		this.type = type;
	}

	public double getAccount() {
		return account;
	}

	public void setAccount(double account) {
		this.account = account;
	}
}
