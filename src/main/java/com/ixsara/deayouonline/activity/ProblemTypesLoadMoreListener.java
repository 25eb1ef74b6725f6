/*
 * Answers a load-more request on the activity's problem type list by ending the load-more state at
 * once, without requesting more items.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.view.LoadMoreListener;

class ProblemTypesLoadMoreListener implements LoadMoreListener {
    final CommonProblemsActivity activity;

    ProblemTypesLoadMoreListener(CommonProblemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.problemTypesListView.stopLoadMore();
    }
}
