/*
 * Carries one promotion-commission entry as plain strings, set field by field. Several getters are
 * named differently from their setters: getProportion reads scales, getCommissionAmount reads
 * account, getName reads username, getCommissionType reads spreadsTypeName and getDate reads
 * addTime.
 */
package com.ixsara.deayouonline.model;

/**
 * 推广记录条目
 */
public class PromotionRecord {

	private String remark;	// 备注
	private String accountType;	// 资金类型
	private String scales;	// 推广比例
	/**
	 * The amount is kept as text, so no numeric parsing or rounding happens in this class.
	 */
	private String account;	// 提成金额
	private String username;	// 用户名
	private String spreadsTypeName;	// 推广类型
	private String addTime;	// 时间

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getProportion() {
		return scales;
	}

	public void setScales(String scales) {
		this.scales = scales;
	}

	public String getCommissionAmount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCommissionType() {
		return spreadsTypeName;
	}

	public void setSpreadsTypeName(String spreadsTypeName) {
		this.spreadsTypeName = spreadsTypeName;
	}

	public String getDate() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
