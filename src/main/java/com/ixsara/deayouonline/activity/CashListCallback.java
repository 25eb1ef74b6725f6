/*
 * Parses the withdrawal list response by reusing RechargeListCallback unchanged.
 */
package com.ixsara.deayouonline.activity;

/**
 * 提现记录列表：account/get_cash_list（与充值记录的格式相同）
 */
class CashListCallback extends RechargeListCallback {

	CashListCallback(TopUp_WithdrawalActivity activity, boolean isMore) {
		super(activity, isMore);
	}
}
