/*
 * Pull-to-refresh callback that resets paging to page 1 before loading, which makes the list
 * handler replace the records instead of appending.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.view.OnRefreshListener2;

class InvestmentProfileRefreshListener implements OnRefreshListener2 {
    final InvestmentProfileActivity activity;

    InvestmentProfileRefreshListener(InvestmentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.loadRecords();
    }
}
