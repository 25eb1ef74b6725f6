/*
 * On each load-more gesture, decides whether another page exists by comparing the activity's total
 * and current page numbers.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.view.LoadMoreListener;

class MoneyRecordLoadMoreListener implements LoadMoreListener {
	private final MoneyRecordActivity activity;

	MoneyRecordLoadMoreListener(MoneyRecordActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLoadMore() {
		// With a total of 3 and a current page of 3 another load runs. A current page of 4 shows
		// the last-page toast and stops the footer instead.
		if (activity.totalPages >= activity.currentPage) {
			activity.loadRecords(false, true);
		} else {
			ToastUtil.show("已经是最后一页");
			activity.listView.stopLoadMore();
		}
	}
}
