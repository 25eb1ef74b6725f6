/*
 * Load-more callback for the borrowing list: it requests more while page has not passed
 * totalPages; otherwise it toasts that this is the last page and ends the load-more state.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.view.LoadMoreListener;

class MyBorrowingLoadMoreListener implements LoadMoreListener {
	final MyBorrowingActivity activity;
	MyBorrowingLoadMoreListener(MyBorrowingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLoadMore() {
		if(activity.totalPages >= activity.page) {
			activity.requestBorrowList(false,true);
		} else {
			ToastUtil.show("已经是最后一页");
			activity.listView.stopLoadMore();
		}
	}
}
