/*
 * On load-more, requests further quota records while currentPage has not passed pageCount;
 * otherwise it toasts that this is the last page and resets the footer.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.view.LoadMoreListener;

class QuotaRecordLoadMoreListener implements LoadMoreListener {

    final QuotaRecordActivity activity;

    QuotaRecordLoadMoreListener(QuotaRecordActivity quotaRecordActivity) {
        this.activity = quotaRecordActivity;
    }

    @Override
    public void onLoadMore() {
        // With pageCount 3, currentPage 3 still loads and 4 stops; the arguments ask for no
        // progress dialog and appended results.
        if (activity.pageCount >= activity.currentPage) {
            activity.requestQuotaRecords(false, true);
        } else {
            ToastUtil.show("已经是最后一页");
            activity.listView.stopLoadMore();// 加载完后调用此方法
        }
    }
}
