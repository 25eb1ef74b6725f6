/*
 * Load-more callback that posts a LoadMoreRunnable on the list view to run after 300 ms, instead
 * of loading at once.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.view.OnLoadMoreListener;

class InvestmentProfileLoadMoreListener implements OnLoadMoreListener {
    final InvestmentProfileActivity activity;

    InvestmentProfileLoadMoreListener(InvestmentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.listView.postDelayed(new LoadMoreRunnable(this), 300L);
    }
}
