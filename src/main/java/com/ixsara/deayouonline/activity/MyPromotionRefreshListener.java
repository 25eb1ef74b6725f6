/*
 * On pull-to-refresh, resets the promotion screen to page 1 and requests the list again, with no
 * check for loaded data first.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.view.OnRefreshListener;

class MyPromotionRefreshListener implements OnRefreshListener {
	final MyPromotionActivity activity;
	MyPromotionRefreshListener(MyPromotionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.requestPromotionList(false);
	}
}
