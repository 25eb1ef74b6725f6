/*
 * Vertical container that puts a zero-height text header above its content and grows it as the
 * user drags down while the content is scrolled to the top. onInterceptTouchEvent takes the
 * gesture over from the content once the drag passes the touch slop. onTouchEvent then resizes the
 * header and, on release past the trigger height, holds it open and calls the listener. The owner
 * must call onRefreshComplete to collapse the header and accept new pulls.
 */
package com.ixsara.deayouonline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新的容器：内容在顶部时下拉拉出头部，松开后回调HeaderRefreshListener
 */
public class PullToRefreshView extends LinearLayout {
	private static final float OFFSET_RADIO = 1.8f;
	private TextView headerView;
	private int triggerHeight;
	private int touchSlop;
	private float downY, lastY;
	private boolean refreshing;
	private HeaderRefreshListener headerRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels; at density 2 the trigger is 120 px.
		triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setOnHeaderRefreshListener(HeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	/** 刷新完成后调用，收起头部 */
	public void onRefreshComplete() {
		refreshing = false;
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		headerView.getLayoutParams().height = Math.max(height, 0);
		headerView.requestLayout();
		if (refreshing) {
			headerView.setText("正在刷新...");
		} else {
			headerView.setText(height >= triggerHeight ? "松开刷新数据" : "下拉刷新");
		}
	}

	/** 内容是否已在顶部 */
	private boolean isContentAtTop() {
		// The content must be the child at index 1, right after the header inserted at index 0.
		return !getChildAt(1).canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			return !refreshing && ev.getRawY() - downY > touchSlop
					&& isContentAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getRawY();
			return true;
		case MotionEvent.ACTION_MOVE:
			setHeaderHeight(headerView.getLayoutParams().height
					+ (int) ((ev.getRawY() - lastY) / OFFSET_RADIO));
			lastY = ev.getRawY();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (headerView.getLayoutParams().height >= triggerHeight) {
				refreshing = true;
				setHeaderHeight(triggerHeight);
				if (headerRefreshListener != null) {
					headerRefreshListener.onHeaderRefresh(this);
				}
			} else {
				setHeaderHeight(0);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
