/*
 * Restarts the investment records list from page 1 when the user pulls to refresh.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.view.OnRefreshListener;

/**
 * 投资记录下拉刷新
 */
class RecordsRefreshListener implements OnRefreshListener {
	final TransactionRecordsActivity activity;

	RecordsRefreshListener(TransactionRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Setting page to 1 makes TenderListCallback clear the old records before adding new ones.
		activity.page = 1;
		activity.loadTenderList();
	}
}
