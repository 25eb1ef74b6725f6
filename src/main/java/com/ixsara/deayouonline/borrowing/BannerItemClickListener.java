/*
 * Opens AdvertisingActivity for the banner shown at a pager position, reading the URL list of the
 * HomeFragment it reaches through the page listener.
 */
package com.ixsara.deayouonline.borrowing;

import android.content.Intent;
import android.view.View;

import com.ixsara.deayouonline.activity.AdvertisingActivity;

class BannerItemClickListener implements View.OnClickListener {

    final BannerPageListener pager;

    final int position;

    BannerItemClickListener(BannerPageListener pager, int position) {
        this.pager = pager;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(pager.home.getActivity(), AdvertisingActivity.class);
        // The pager position is wrapped by the banner count, e.g. position 50001 with 3 banners
        // opens URL index 0.
        intent.putExtra("url", (String) pager.home.bannerUrls.get(position % pager.home.bannerViews.size()));
        pager.home.startActivity(intent);
    }
}
