/*
 * Callback interface with one method, onHeaderRefresh, which receives the PullToRefreshView
 * instance passed by the caller.
 */
package com.ixsara.deayouonline.view;

public interface HeaderRefreshListener {
	
	public abstract void onHeaderRefresh(PullToRefreshView view);

}
