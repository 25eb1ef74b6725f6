/*
 * Single-method callback interface, so implementers supply only onLoadMore.
 */
package com.ixsara.deayouonline.view;

/**
 * XListView上拉加载更多监听
 */
public interface LoadMoreListener {

	public abstract void onLoadMore();
}
