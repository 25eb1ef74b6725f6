/*
 * Tracks a move animation on the more-functions screen. The activity's isAnimating flag is set
 * while it runs. When it ends, the animated item view is removed from its container and the
 * adapters are updated.
 */
package com.ixsara.deayouonline.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.ixsara.deayouonline.view.DragGrid;

class MoreFunctionAnimationListener implements Animation.AnimationListener {
  final AddMoreFunctionActivity activity;
  final ViewGroup container;
  final View itemView;
  final GridView gridView;

  MoreFunctionAnimationListener(AddMoreFunctionActivity activity, ViewGroup container, View itemView, GridView gridView) {
    this.activity = activity;
    this.container = container;
    this.itemView = itemView;
    this.gridView = gridView;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    this.container.removeView(this.itemView);
    // When the grid is a DragGrid, otherAdapter shows its add item and userAdapter drops its
    // selected item; for any other grid the two adapters swap roles.
    if (this.gridView instanceof DragGrid) {
      activity.otherAdapter.setShowAddItem(true);
      activity.otherAdapter.notifyDataSetChanged();
      activity.userAdapter.removeSelectedItem();
    } else {
      activity.userAdapter.setShowAddItem(true);
      activity.userAdapter.notifyDataSetChanged();
      activity.otherAdapter.removeSelectedItem();
    }
    activity.isAnimating = false;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
    activity.isAnimating = true;
  }
}
