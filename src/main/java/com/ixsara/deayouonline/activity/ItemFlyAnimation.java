/*
 * Runs as a posted task to fly a tapped item's image from its start position to the last visible
 * cell of the other grid, then marks that item selected in the adapter.
 */
package com.ixsara.deayouonline.activity;

import android.widget.ImageView;

/**
 * Item飞动画执行体
 * 
 * 
 */
class ItemFlyAnimation implements Runnable {

	final ImageView view;
	final int[] location;
	final int position;
	final AddMoreFunctionActivity activity;

	ItemFlyAnimation(AddMoreFunctionActivity activity, ImageView view,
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
			// The target is read when run() executes, after layout, so the cell's window position
			// is current.
			activity.otherGrid.getChildAt(activity.otherGrid.getLastVisiblePosition())
					.getLocationInWindow(loc);
			activity.animateMove(view, location, loc, activity.dragGrid);
			activity.userAdapter.setSelectedPosition(position);
		} catch (Exception e) {
		}
	}
}
