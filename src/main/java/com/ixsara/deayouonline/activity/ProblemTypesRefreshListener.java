/*
 * Answers a pull-to-refresh on the problem type list by having the activity request the problem
 * types again.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.view.OnRefreshListener;

class ProblemTypesRefreshListener implements
        OnRefreshListener {
    final CommonProblemsActivity activity;

    ProblemTypesRefreshListener(
            CommonProblemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.requestProblemTypes();
    }
}
