/*
 * Keeps the banner indicator and click target in step with the pager: each newly selected page
 * checks its radio button and gets a fresh click listener bound to that position.
 */
package com.ixsara.deayouonline.borrowing;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixsara.xinjinsuo.R;

class BannerPageListener implements ViewPager.OnPageChangeListener {

    final HomeFragment home;

    BannerPageListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (home.bannerViews != null && home.bannerViews.size() > 0) {
            // Pager positions run far past the banner count, so the index wraps; with 3 banners,
            // page 50000 maps to index 2, whose radio button id is also 2.
            int index = position % home.bannerViews.size();

            home.radioGroup.check((Integer) home.bannerIds.get(index));

            ((View) home.bannerViews.get((Integer) home.bannerIds.get(index)))
                    .findViewById(R.id.viewpage_item_img).setOnClickListener(new BannerItemClickListener(this, position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }
}
