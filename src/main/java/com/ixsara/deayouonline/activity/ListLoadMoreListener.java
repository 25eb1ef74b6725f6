/*
 * Handles load-more on the top-up/withdrawal record list by advancing the activity's page counter
 * and fetching the next page of whichever list isCash selects.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.view.LoadMoreListener;

/**
 * 充值/提现记录加载更多
 */
class ListLoadMoreListener implements LoadMoreListener {
	final TopUp_WithdrawalActivity activity;

	ListLoadMoreListener(TopUp_WithdrawalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// Fetches only while pages remain: page 2 of pageCount 3 moves to page 3, but page 3 of 3
		// ends here.
		if (activity.page < activity.pageCount) {
			activity.page++;
			if (activity.isCash) {
				activity.loadCashList(true);
			} else {
				activity.loadRechargeList(true);
			}
		} else {
			ToastUtil.show("已经是最后一页");
			// No request is made on this path, so the footer's loading state is stopped here.
			activity.listView.stopLoadMore();
		}
	}
}
