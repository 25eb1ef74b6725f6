/*
 * Stacks a menu frame under a content frame and slides the content right by translationX to reveal
 * the menu. onInterceptTouchEvent records the down position and the starting offset, then takes
 * over the gesture once canDrag accepts a horizontal move. onTouchEvent then moves the content,
 * clamped to 0..behindWidth, and on release snaps it open past half the width or closed otherwise.
 * menuShowing and dragging are shared by both touch paths and by toggle and showContent; until
 * setBehindWidth gives a width, opening moves the content by 0.
 */
package com.ixsara.deayouonline.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * 侧滑菜单：底层是菜单（behind），上层是内容（above），内容右移露出左侧菜单
 */
public class SlidingMenu extends FrameLayout {
	/** 只能从屏幕左边缘滑出菜单 */
	public static final int TOUCHMODE_MARGIN = 0;

	private FrameLayout behindFrame, aboveFrame;
	private int behindWidth;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int touchMargin, touchSlop;
	private boolean menuShowing, dragging;
	private float downX, downY, downRawX, downRawY, startTranslation;
	private ArrayList<View> ignoredViews = new ArrayList<View>();

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// About 48dp in pixels; in margin touch mode, a closed menu opens only if the press starts
		// within this distance of the left edge.
		touchMargin = (int) (48 * getResources().getDisplayMetrics().density);
		behindFrame = new FrameLayout(context);
		aboveFrame = new FrameLayout(context);
		// 内容层消费未处理的点击，不让它落到下面的菜单上
		aboveFrame.setClickable(true);
		addView(behindFrame, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(aboveFrame, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		behindFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, behindFrame);
	}

	public void setContent(int layoutResId) {
		aboveFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, aboveFrame);
	}

	/** 菜单的宽度 */
	public void setBehindWidth(int width) {
		behindWidth = width;
		// The frame's layout params exist because the constructor added it with MATCH_PARENT
		// params; this narrows it to the menu width.
		behindFrame.getLayoutParams().width = width;
		behindFrame.requestLayout();
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	/** 在这些View上滑动不打开菜单（如首页的广告ViewPager） */
	public void addIgnoredView(View view) {
		if (!ignoredViews.contains(view)) {
			ignoredViews.add(view);
		}
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showContent() {
		menuShowing = false;
		aboveFrame.animate().translationX(0).setDuration(250);
	}

	private void showMenu() {
		menuShowing = true;
		aboveFrame.animate().translationX(behindWidth).setDuration(250);
	}

	/** 菜单打开则关闭，关闭则打开 */
	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private boolean isInIgnoredView(float rawX, float rawY) {
		int[] location = new int[2];
		for (View view : ignoredViews) {
			if (view.isShown()) {
				view.getLocationOnScreen(location);
				// Screen coordinates are compared because ignored views can sit anywhere in the
				// hierarchy; views that are not shown are skipped.
				if (rawX >= location[0] && rawX < location[0] + view.getWidth()
						&& rawY >= location[1]
						&& rawY < location[1] + view.getHeight()) {
					return true;
				}
			}
		}
		return false;
	}

	/** 按下的位置和滑动方向是否可以拖动菜单 */
	private boolean canDrag(float dx, float dy) {
		// A move must pass the touch slop and be more horizontal than vertical: with dx 30 and dy
		// 10 it passes, with dx 30 and dy 40 it fails.
		if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
			return false;
		}
		if (menuShowing) {
			// An open menu can only be dragged closed, that is, leftward.
			return dx < 0;
		}
		return dx > 0
				&& (touchModeAbove != TOUCHMODE_MARGIN || downX <= touchMargin)
				&& !isInIgnoredView(downRawX, downRawY);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downRawX = ev.getRawX();
			downRawY = ev.getRawY();
			// Recording the starting offset lets a drag continue from wherever an animation left
			// the content.
			startTranslation = aboveFrame.getTranslationX();
			dragging = false;
			// 菜单打开时点在内容上：由这里处理（关闭菜单）
			return menuShowing && downX >= behindWidth;
		case MotionEvent.ACTION_MOVE:
			dragging = canDrag(ev.getX() - downX, ev.getY() - downY);
			return dragging;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dx = ev.getX() - downX;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				dragging = canDrag(dx, ev.getY() - downY);
			}
			if (dragging) {
				// Cancels any running open or close animation so it doesn't fight the finger.
				aboveFrame.animate().cancel();
				aboveFrame.setTranslationX(Math.max(0,
						Math.min(behindWidth, startTranslation + dx)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// Snap threshold: with behindWidth 300, releasing beyond 150 opens the menu, and
				// releasing at 150 or less closes it.
				if (aboveFrame.getTranslationX() > behindWidth / 2) {
					showMenu();
				} else {
					showContent();
				}
			} else if (menuShowing && downX >= behindWidth) {
				// A tap without a drag on the content beside an open menu closes the menu.
				showContent();
			}
			dragging = false;
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
