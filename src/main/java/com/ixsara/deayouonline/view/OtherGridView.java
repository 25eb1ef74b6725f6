/*
 * The height spec is replaced by AT_MOST Integer.MAX_VALUE >> 2, small enough for MeasureSpec's
 * size bits, so the grid measures tall enough for all its rows.
 */
package com.ixsara.deayouonline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 更多功能里“其他功能”的表格，展开全部高度
 */
public class OtherGridView extends GridView {

	public OtherGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
