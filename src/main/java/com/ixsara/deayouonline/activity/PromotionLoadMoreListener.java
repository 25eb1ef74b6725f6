/*
 * Answers the list's load-more gesture by requesting the next page of promotion records, passing
 * the search filters only while a search is active.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.view.LoadMoreListener;
import com.ixsara.xinjinsuo.R;

class PromotionLoadMoreListener implements LoadMoreListener {

    final PromotionOfRecordActivity activity;

    PromotionLoadMoreListener(PromotionOfRecordActivity listViewActivity) {
        this.activity = listViewActivity;
    }

    @Override
    public void onLoadMore() {
        // At page 3 of 3 no request is made and the footer is reset; at page 2 of 3 page becomes 3
        // and the results are appended.
        if (activity.page < activity.totalPages) {
            ++activity.page;
            if (activity.searching) {
                activity.requestRecords(activity.searching, activity.username, activity.startTime, activity.endTime, true);
            } else {
                // Without a search, the filters are sent as empty strings.
                activity.requestRecords(activity.searching, "", "", "", true);
            }
        } else {
            ToastUtil.show(R.string.loading_for_more_tips);
            activity.listView.stopLoadMore();// 加载完后调用此方法
        }
    }

}
