/*
 * Holds one referred user for the promotion list: the user name plus that user's total invested
 * and total borrowed, all kept as server text with matching getters and setters.
 */
package com.ixsara.deayouonline.model;

/**
 * 我的推广条目
 */
public class PromotionBean {

	private String userName;	// 用户名
	private String tenderAccount;	// 投资总额
	private String borrowAccount;	// 借款总额

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTenderAccount() {
		return tenderAccount;
	}

	public void setTenderAccount(String tenderAccount) {
		this.tenderAccount = tenderAccount;
	}

	public String getBorrowAccount() {
		return borrowAccount;
	}

	public void setBorrowAccount(String borrowAccount) {
		this.borrowAccount = borrowAccount;
	}
}
