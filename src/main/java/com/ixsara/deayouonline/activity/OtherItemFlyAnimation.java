/*
 * Runnable that moves an item image from the other-functions grid toward the last visible cell of
 * the drag grid, then marks that item's position as selected in the other-functions adapter.
 */
package com.ixsara.deayouonline.activity;

import android.widget.ImageView;

/**
 * Item飞动画执行体（从其他功能飞到我的功能）
 * 
 * 
 */
class OtherItemFlyAnimation implements Runnable {

	final ImageView view;
	final int[] location;
	final int position;
	final AddMoreFunctionActivity activity;

	OtherItemFlyAnimation(AddMoreFunctionActivity activity, ImageView view,
			int[] location, int position) {
		this.activity = activity;
		this.view = view;
		this.location = location;
		this.position = position;
	}

	@Override
	public void run() {
		try {
			int[] loc = new int[2];
			// The target is the window position of dragGrid's last visible child; if this lookup
			// or the move throws, the catch below drops the whole step, including the selection.
			activity.dragGrid.getChildAt(activity.dragGrid.getLastVisiblePosition())
					.getLocationInWindow(loc);
			activity.animateMove(view, location, loc, activity.otherGrid);
			// Runs only after animateMove has been started, so the selection changes as the image
			// starts moving.
			activity.otherAdapter.setSelectedPosition(position);
		} catch (Exception e) {
		}
	}
}
