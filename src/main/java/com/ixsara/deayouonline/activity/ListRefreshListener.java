/*
 * Handles pull-to-refresh on the top-up/withdrawal list by going back to page 1 and reloading
 * whichever list isCash selects.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.view.OnRefreshListener;

/**
 * 充值/提现记录下拉刷新
 */
class ListRefreshListener implements OnRefreshListener {
	final TopUp_WithdrawalActivity activity;

	ListRefreshListener(TopUp_WithdrawalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// The false flag marks a refresh; load-more passes true.
		activity.page = 1;
		if (activity.isCash) {
			activity.loadCashList(false);
		} else {
			activity.loadRechargeList(false);
		}
	}
}
