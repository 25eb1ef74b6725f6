package com.ixsara.deayouonline.activity;

import android.support.v4.a.ad;
import android.support.v4.a.l;
import android.support.v4.a.v;

/**
 * 相关文档界面的ViewPager视图
 * 
 */
class RelatedDocumentsPagerAdapter extends ad {
	final RelatedDocumentsActivity activity;

	public RelatedDocumentsPagerAdapter(RelatedDocumentsActivity activity, v fm) {
		super(fm);
		this.activity=activity;
	}

	@Override
	public l a(int arg0) {
		return (l) activity.fragments.get(arg0);
	}

	@Override
	public int b() {
		return activity.titleResIds.length;
	}

	@Override
	public CharSequence c(int position) {
		return activity.getString(activity.titleResIds[position]);
	}
}
