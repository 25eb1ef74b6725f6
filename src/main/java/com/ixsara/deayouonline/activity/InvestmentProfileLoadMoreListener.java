package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.view.OnLoadMoreListener;

class InvestmentProfileLoadMoreListener implements OnLoadMoreListener {
    final InvestmentProfileActivity activity;

    InvestmentProfileLoadMoreListener(InvestmentProfileActivity investmentprofileactivity) {
        activity = investmentprofileactivity;
    }

    @Override
    public void onLoadMore() {
        activity.listView.postDelayed(new LoadMoreRunnable(this), 300L);
    }
}
