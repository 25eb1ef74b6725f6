/*
 * Pages further through InvestmentFragment's list on a load-more gesture, reusing the fragment's
 * current sort and filter fields.
 */
package com.ixsara.deayouonline.borrowing;

import com.ixsara.deayouonline.view.OnLoadMoreListener;
import com.ixsara.xinjinsuo.R;

import com.ixsara.deayouonline.util.ToastUtil;

class InvestmentLoadMoreListener implements OnLoadMoreListener {
	final InvestmentFragment fragment;

	InvestmentLoadMoreListener(InvestmentFragment f) {
		fragment = f;
	}

	@Override
	public void onLoadMore() {
		if (fragment.page < fragment.totalPage) {
			// The page is raised before loadList is called; for example, page 2 of 3 becomes 3.
			fragment.page++;
			fragment.loadList(fragment.orderBy, true,
					fragment.accountStatusFilter,
					fragment.spreadMonthFilter, fragment.borrowTypeFilter,
					fragment.interestRateFilter, false);
		} else {
			ToastUtil.show(R.string.loading_for_more_tips);
			// No request is made on the last page, so the load-more state is ended here.
			fragment.listView.stopLoadMore();
		}
	}

}
