/*
 * Advances the page and loads it, or stops the list indicators once paging has gone past the last
 * page.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.util.ToastUtil;

class LoadMoreRunnable implements Runnable {
    final InvestmentProfileLoadMoreListener outer;// 对外部类的引用

    LoadMoreRunnable(InvestmentProfileLoadMoreListener outer) {
        // 在构造方法中传入外部类的引用
        this.outer = outer;
    }

    @Override
    public void run() {
        // The page is incremented before the check, so with totalPages 3 a load at page 3 moves to
        // 4 and reports that there is no more data.
        outer.activity.page++;
        if (outer.activity.page > outer.activity.totalPages) {
            ToastUtil.show("无更多数据");
            outer.activity.listView.stopRefresh();
            outer.activity.listView.stopLoadMore();
        } else {
            outer.activity.loadRecords();
        }
    }
}
