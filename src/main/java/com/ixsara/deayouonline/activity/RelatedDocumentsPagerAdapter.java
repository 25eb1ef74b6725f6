/*
 * Feeds the related-documents ViewPager from the activity's fragments list and titleResIds array.
 * The page count comes from titleResIds, so fragments must hold at least that many entries, or
 * getItem throws.
 */
package com.ixsara.deayouonline.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 相关文档界面的ViewPager视图
 * 
 */
class RelatedDocumentsPagerAdapter extends FragmentPagerAdapter {
	final RelatedDocumentsActivity activity;

	public RelatedDocumentsPagerAdapter(RelatedDocumentsActivity activity, FragmentManager fm) {
		super(fm);
		this.activity=activity;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
		// each list entry is reused rather than rebuilt.
		return (Fragment) activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.titleResIds.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The page title is read from the string resource at the same index as the page.
		return activity.getString(activity.titleResIds[position]);
	}
}
