/*
 * Holds one transaction record: a time kept as a long, a user name and an account. Each field has
 * a getter and setter that store values unchecked.
 */
package com.ixsara.deayouonline.model;

public class TransactionRecordBean {

	private long addtime;
	private String username;
	private String account;

	public long getAddtime() {
		return addtime;
	}

	public void setAddtime(long addtime) {
		this.addtime = addtime;
	}

	public void setUsername(String username) {
		this.username = username;

	}

	public String getUsername() {
		return username;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccount() {
		return account;
	}

	@Override
	public String toString() {
		// Log output shows this record under the label TransactionRecordsBean, with the time
		// printed as its raw number.
		return "TransactionRecordsBean [addtime=" + addtime + ", username="
				+ username + ", account=" + account + "]";
	}
}
