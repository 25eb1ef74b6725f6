/*
 * Serves GuideActivity's prebuilt page views to its ViewPager. A page view is added when its item
 * is instantiated and removed when the item is destroyed.
 */
package com.ixsara.deayouonline.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(View view, int i) {
        // The page view itself is returned as the key object, which is why isViewFromObject can
        // compare by identity.
        view = activity.pages.get(i);
        activity.viewPager.addView(view);
        return view;
    }

    @Override
    public void destroyItem(View view, int i, Object obj) {
        view = activity.pages.get(i);
        activity.viewPager.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public int getCount() {
        return activity.pages.size();
    }
}
