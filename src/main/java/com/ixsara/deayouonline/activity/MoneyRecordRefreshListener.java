/*
 * Pull-to-refresh handler that resets paging to page 1 and reloads the money records.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.view.OnRefreshListener;

class MoneyRecordRefreshListener implements OnRefreshListener {
	private final MoneyRecordActivity activity;

	MoneyRecordRefreshListener(MoneyRecordActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		// Before records exists, a refresh does nothing.
		if (activity.records != null) {
			activity.currentPage = 1;
			activity.loadRecords(false, false);
		}
	}
}
