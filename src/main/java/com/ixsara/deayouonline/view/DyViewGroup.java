/*
 * A plain RelativeLayout subclass with only the constructor used when inflating from XML.
 */
package com.ixsara.deayouonline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 托管开户页的整体布局
 */
public class DyViewGroup extends RelativeLayout {

	public DyViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
