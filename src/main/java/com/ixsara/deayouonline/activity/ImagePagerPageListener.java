/*
 * Updates the image pager's position label whenever a page becomes selected; scroll callbacks are
 * ignored.
 */
package com.ixsara.deayouonline.activity;

import android.support.v4.view.ViewPager;

import com.ixsara.xinjinsuo.R;

class ImagePagerPageListener implements ViewPager.OnPageChangeListener {
    final ImagePagerActivity activity;

    ImagePagerPageListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        // Positions are zero-based, so selecting index 2 of 5 pages formats the indicator resource
        // with 3 and 5.
        String s = activity.getString(R.string.viewpager_indicator,
                i + 1, activity.pager.getAdapter().getCount());
        activity.indicator.setText(s);
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
