package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.view.OnRefreshListener2;

class InvestmentProfileRefreshListener implements OnRefreshListener2 {
    final InvestmentProfileActivity activity;

    InvestmentProfileRefreshListener(InvestmentProfileActivity investmentprofileactivity) {
        activity = investmentprofileactivity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.loadRecords();
    }
}
