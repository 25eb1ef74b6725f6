/*
 * Resets the promotion record activity to page one and reloads its records on pull-to-refresh,
 * keeping the search filters only while a search is active.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.view.OnRefreshListener;

class PromotionRefreshListener implements OnRefreshListener {

    final PromotionOfRecordActivity activity;

    PromotionRefreshListener(PromotionOfRecordActivity listViewActivity) {
        this.activity = listViewActivity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        if (activity.searching) {
            activity.requestRecords(activity.searching, activity.username, activity.startTime, activity.endTime, false);
        } else {
            // Outside a search, the username and both times are sent as empty strings, so the
            // stored filter fields are ignored.
            activity.requestRecords(activity.searching, "", "", "", false);
        }
    }
}
