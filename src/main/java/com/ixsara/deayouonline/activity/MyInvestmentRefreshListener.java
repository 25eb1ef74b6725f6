/*
 * On pull-to-refresh, resets the investment screen to page 1 and requests the list again, only
 * once investmentList is not null.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.view.OnRefreshListener;

class MyInvestmentRefreshListener implements OnRefreshListener {
	final MyInvestmentActivity activity;
	MyInvestmentRefreshListener(MyInvestmentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		if (activity.investmentList != null) {
			activity.page = 1;
			activity.requestInvestmentList(false,false);
		}
	}
}
