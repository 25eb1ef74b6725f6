/*
 * Reacts to the item-shift animations run during a DragGrid drag: each start blocks further moves,
 * and only the end of the animation matching grid.lastAnimation moves the adapter item and
 * advances the grid's positions.
 */
package com.ixsara.deayouonline.view;

import android.view.animation.Animation;

import com.ixsara.deayouonline.adapter.HomeGridAdapter;

/**
 * 拖拽排序时条目移动动画的监听：最后一个动画结束后交换数据
 */
class AnimationEndListener implements Animation.AnimationListener {
	final DragGrid grid;

	AnimationEndListener(DragGrid grid) {
		this.grid = grid;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		grid.moveDisabled = true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation.toString().equalsIgnoreCase(grid.lastAnimation)) {
			HomeGridAdapter adapter = (HomeGridAdapter) grid.getAdapter();
			adapter.moveItem(grid.startPosition, grid.dropPosition);
			// The drop slot becomes the new start, so a later swap in the same drag continues from
			// here.
			grid.startPosition = grid.dropPosition;
			grid.dragPosition = grid.dropPosition;
			grid.moveDisabled = false;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
