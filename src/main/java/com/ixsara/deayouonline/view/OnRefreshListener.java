/*
 * Callback that XListView fires once a released pull reaches the trigger height.
 */
package com.ixsara.deayouonline.view;

/**
 * XListView下拉刷新监听
 */
public interface OnRefreshListener {

	public abstract void onRefresh();
}
