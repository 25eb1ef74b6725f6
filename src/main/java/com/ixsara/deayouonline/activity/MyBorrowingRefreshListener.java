/*
 * On pull-to-refresh, resets the borrowing screen to page 1 and requests the list again, only once
 * borrowingList is not null.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.view.OnRefreshListener;

class MyBorrowingRefreshListener implements OnRefreshListener {
	final MyBorrowingActivity activity;
	MyBorrowingRefreshListener(MyBorrowingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		if (activity.borrowingList != null) {
			activity.page = 1;
			activity.requestBorrowList(false,false);
		}
	}
}
