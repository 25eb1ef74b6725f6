/*
 * Measures with an AT_MOST height so large that the grid reports the full height of all its rows,
 * letting it sit inside a scrolling parent. Integer.MAX_VALUE >> 2 is the largest size that fits
 * beside MeasureSpec's two mode bits.
 */
package com.ixsara.deayouonline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 借款类型表格，嵌在ScrollView中时展开全部高度
 */
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
