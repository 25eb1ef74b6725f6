/*
 * ListView with a header pulled down at the top to refresh and a footer that loads more when
 * tapped or when the list is pushed up past its end. onTouchEvent tracks each move, growing the
 * header or summing the upward push. On release it starts a refresh, collapses the header or
 * starts loading more, while super.onTouchEvent still handles normal scrolling. The owner must
 * call stopRefresh and stopLoadMore when its work finishes, because the busy flags block repeats
 * until then.
 */
package com.ixsara.deayouonline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的ListView
 */
public class XListView extends ListView implements View.OnClickListener {
	private static final float OFFSET_RADIO = 1.8f; // 拖动距离与头部高度之比
	private TextView headerView, footerView;
	private int triggerHeight; // 松开即刷新的头部高度
	private float lastY = -1;
	private int pullUpDistance;
	private boolean refreshing, loadingMore, loadMoreEnabled = true;
	private OnRefreshListener refreshListener;
	private LoadMoreListener loadMoreListener;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		// Trigger is 60 dp: at density 3, padding is 36 px and a refresh needs a 180-px header.
		triggerHeight = padding * 5;
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 0));
		// Header and footer are added as unselectable rows, so getCount includes both.
		addHeaderView(headerView, null, false);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, padding, 0, padding);
		footerView.setText("查看更多");
		footerView.setOnClickListener(this);
		addFooterView(footerView, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreListener(LoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * 是否还有下一页：没有时隐藏底部的“查看更多”
	 */
	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		footerView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/** 刷新完成后调用 */
	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	/** 加载更多完成后调用 */
	public void stopLoadMore() {
		loadingMore = false;
		footerView.setText("查看更多");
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

	private void startRefresh() {
		refreshing = true;
		setHeaderHeight(triggerHeight);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Ignored while a load or refresh runs or while load-more is disabled, so a tap and a
		// push-up cannot start two loads.
		if (loadingMore || refreshing || !loadMoreEnabled) {
			return;
		}
		loadingMore = true;
		footerView.setText("正在加载...");
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullUpDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// -1 marks that no touch-down was seen since the last gesture ended, so the first move
			// measures zero.
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int headerHeight = headerView.getLayoutParams().height;
			// The header follows only while the first row is visible and is either already open or
			// being pulled down; setSelection(0) keeps it pinned to the top as it grows.
			if (!refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight > 0 || deltaY > 0)) {
				// 在顶部下拉：拉出头部
				setHeaderHeight(headerHeight + (int) (deltaY / OFFSET_RADIO));
				setSelection(0);
			} else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				// 在底部上拉
				pullUpDistance -= deltaY;
			}
			break;
		// Up, cancel and any other action, including multi-touch pointer actions, end the tracking
		// here.
		default:
			lastY = -1;
			if (!refreshing && headerView.getLayoutParams().height > 0) {
				if (headerView.getLayoutParams().height >= triggerHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			} else if (pullUpDistance > triggerHeight / 2
					&& getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
				// Reached after an upward push longer than half the trigger (90 px at density 3),
				// with at least one data row besides the header and footer.
				startLoadMore();
			}
			pullUpDistance = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
