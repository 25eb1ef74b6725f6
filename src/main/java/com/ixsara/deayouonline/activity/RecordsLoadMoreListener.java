/*
 * Handles a load-more request on the investment records list: it moves to the next page if one
 * exists, and otherwise stops the loading indicator with a last-page toast.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.view.LoadMoreListener;

/**
 * 投资记录加载更多
 */
class RecordsLoadMoreListener implements LoadMoreListener {
	final TransactionRecordsActivity activity;

	RecordsLoadMoreListener(TransactionRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// page is compared with the total from the last response. For example, with page 3 and
		// pageCount 3, nothing is loaded.
		if (activity.page < activity.pageCount) {
			activity.page++;
			activity.loadTenderList();
		} else {
			ToastUtil.show("已经是最后一页");
			activity.listView.stopLoadMore();
		}
	}
}
