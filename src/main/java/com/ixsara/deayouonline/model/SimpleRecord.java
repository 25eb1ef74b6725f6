/*
 * Holds one investor line in an investment summary: getName, getMoney and getTime return the user
 * name, amount and investment time, and joinTime is stored alongside them.
 */
package com.ixsara.deayouonline.model;

/**
 * 投资概况中的投资记录
 */
public class SimpleRecord {

	private String username;	// 投资人
	private String account;	// 投资金额
	private String joinTime;	// 加入时间
	private String addTime;	// 投资时间

	public String getName() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMoney() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setJoinTime(String joinTime) {
		this.joinTime = joinTime;
	}

	public String getTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
