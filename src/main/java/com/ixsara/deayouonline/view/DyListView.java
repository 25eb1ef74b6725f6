/*
 * Adds no behaviour to XListView; it supplies the attribute-set constructor needed for XML
 * inflation.
 */
package com.ixsara.deayouonline.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 投资列表、债权转让列表用的下拉刷新、加载更多ListView，
 * 监听为OnRefreshListener2 / OnLoadMoreListener
 */
public class DyListView extends XListView {

	public DyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
