/*
 * Resets InvestmentFragment to page 1 on refresh and reloads with its current sort and filters.
 */
package com.ixsara.deayouonline.borrowing;

import com.ixsara.deayouonline.view.OnRefreshListener2;

class InvestmentRefreshListener implements OnRefreshListener2 {
	final InvestmentFragment fragment;

	InvestmentRefreshListener(InvestmentFragment f) {
		fragment = f;
	}

	@Override
	public void onRefresh() {
		fragment.page = 1;
		// The second argument is false here, unlike the true that the load-more path passes.
		fragment.loadList(fragment.orderBy, false,
				fragment.accountStatusFilter,
				fragment.spreadMonthFilter, fragment.borrowTypeFilter,
				fragment.interestRateFilter, false);
	}
}
