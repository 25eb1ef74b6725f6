/*
 * Ends the problems list's load-more state as soon as it is triggered, and no further items are
 * requested.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.view.LoadMoreListener;

class ProblemsLoadMoreListener implements LoadMoreListener {
	
	ProblemsLoadMoreListener(final CommonOtherProblemsActivity activity) {
		this.activity = activity;
	}
	
	private final CommonOtherProblemsActivity activity;

	@Override
	public void onLoadMore() {
		activity.problemsListView.stopLoadMore();
	}
}
