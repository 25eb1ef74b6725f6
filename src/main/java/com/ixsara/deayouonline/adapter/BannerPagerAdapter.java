/*
 * Pages a fixed list of views for a ViewPager. With three or more views it reports
 * Integer.MAX_VALUE pages and maps each position onto the list by modulo, so swiping never reaches
 * an end. One or two views give a normal count of 1 or 2. destroyItem does nothing, so views stay
 * attached and instantiateItem removes a view before re-adding it.
 */
package com.ixsara.deayouonline.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {

    private ArrayList pageViews;

    public BannerPagerAdapter(ArrayList pageViews) {
        this.pageViews = pageViews;
    }


    @Override
    public void destroyItem(View view, int position, Object object) {

    }

    @Override
    public Object instantiateItem(View view, int position) {
        // With one view, every position returns view 0.
        if (pageViews.size() == 1) {
            ((ViewPager) view).addView((View) pageViews.get(0), 0);
            return pageViews.get(0);
        } else if (pageViews.size() == 2) {
            ((ViewPager) view).addView((View) pageViews.get(position), 0);
            return pageViews.get(position);
        } else {

            if (pageViews.size() != 0) {
                // For three or more views, positions 0 and 1 add nothing and return null.
                if (position != 0 && position != 1) {
                    // When the child count equals the list size every view is attached, so the
                    // target is detached first because a view can have only one parent. For
                    // example, with 3 views, position 7 gives 7 % 3 = 1, so view 1 is removed and
                    // re-added.
                    if (((ViewPager) view).getChildCount() != 0 && ((ViewPager) view).getChildCount() == pageViews.size()) {
                        ((ViewPager) view).removeView((View) pageViews.get(Math.abs(position) % pageViews.size()));
                    }
                    // Any exception from addView is caught, and the mapped view is still returned.
                    try {
                        position = position % pageViews.size();
                        ((ViewPager) view).addView((View) pageViews.get(Math.abs(position) % pageViews.size()), 0);
                    } catch (Exception e) {
                    }


                    return pageViews.get(Math.abs(position) % pageViews.size());
                }
            }
            return null;
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        if (pageViews.size() == 1) {
            return 1;
        } else if (pageViews.size() == 2) {
            return 2;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page.
        return POSITION_NONE;
    }
}
