/*
 * Callback interface with one method, onFooterRefresh, which receives the PullToRefreshView
 * instance passed by the caller.
 */
package com.ixsara.deayouonline.view;

public interface FooterRefreshListener {
	
	public abstract void onFooterRefresh(PullToRefreshView view);
}
