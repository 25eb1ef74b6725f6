package com.ixsara.deayouonline.activity;

import com.ixsara.xinjinsuo.R;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.view.LoadMoreListener;

/**
 * Load-more callback for the promotion list: it advances page and requests the next page until
 * page reaches totalPages, then shows the "no more" tip and ends the load-more state.
 */
class MyPromotionLoadMoreListener implements LoadMoreListener {
	final MyPromotionActivity activity;
	MyPromotionLoadMoreListener(MyPromotionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLoadMore() {
		// For example, with totalPages 3: page 2 becomes 3 and is requested, and at page 3 the tip
		// is shown.
		if(activity.page < activity.totalPages) {
			activity.page++;
			activity.requestPromotionList(true);
		} else {
			ToastUtil.show(R.string.loading_for_more_tips);
			activity.listView.stopLoadMore();
		}
	}
}
