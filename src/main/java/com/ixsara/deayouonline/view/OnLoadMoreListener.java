package com.ixsara.deayouonline.view;

/**
 * DyListView加载更多监听
 */
public interface OnLoadMoreListener extends LoadMoreListener {
}
