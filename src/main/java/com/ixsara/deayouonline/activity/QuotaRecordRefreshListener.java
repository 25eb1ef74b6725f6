/*
 * On pull-to-refresh, reloads quota records from the first page, but only once a record list
 * exists; otherwise the refresh does nothing.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.view.OnRefreshListener;

class QuotaRecordRefreshListener implements OnRefreshListener {

    final QuotaRecordActivity activity;

    QuotaRecordRefreshListener(QuotaRecordActivity quotaRecordActivity) {
        this.activity = quotaRecordActivity;
    }

    @Override
    public void onRefresh() {
        if (activity.records != null) {
            activity.currentPage = 1;
           activity. requestQuotaRecords(false, false);
        }
    }
}
