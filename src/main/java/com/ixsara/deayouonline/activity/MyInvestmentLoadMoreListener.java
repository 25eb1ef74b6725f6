/*
 * Forwards the list view's load-more event to the investment screen by calling
 * requestInvestmentList with its second flag set to true.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.view.LoadMoreListener;

class MyInvestmentLoadMoreListener implements LoadMoreListener {
	final MyInvestmentActivity activity;
	MyInvestmentLoadMoreListener(MyInvestmentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLoadMore() {
		activity.requestInvestmentList(false,true);
	}
}
