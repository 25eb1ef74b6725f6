/*
 * Serves pre-built page views and tab titles from a DialogHolder to a ViewPager; each page view is
 * its own key, which isViewFromObject checks by identity.
 */
package com.ixsara.deayouonline.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 筛选窗口各标签页的适配器
 */
class ScreeningPagerAdapter extends PagerAdapter {
	final DialogHolder holder;

	ScreeningPagerAdapter(DialogHolder holder) {
		this.holder = holder;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) holder.pages.get(position);
		// Pages are reused rather than recreated, so a view must be removed in destroyItem before
		// it can be added again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return holder.pages.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return holder.tabTitles[position];
	}
}
