/*
 * Pull-to-refresh on the problems list reloads the articles by calling back into the owning
 * activity's request method.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.view.OnRefreshListener;

class ProblemsRefreshListener implements OnRefreshListener {
	
	ProblemsRefreshListener(final CommonOtherProblemsActivity activity) {
		this.activity = activity;
	}
	
	private final CommonOtherProblemsActivity activity;

	@Override
	public void onRefresh() {
		activity.requestArticles();
	}
}
