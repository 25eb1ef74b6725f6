package com.ixsara.deayouonline.view;

/**
 * DyListView下拉刷新监听
 */
public interface OnRefreshListener2 extends OnRefreshListener {
}
