/*
 * Handles a tap on the banner image when only one banner exists, opening AdvertisingActivity with
 * the first stored banner URL.
 */
package com.ixsara.deayouonline.borrowing;

import android.content.Intent;
import android.view.View;

import com.ixsara.deayouonline.activity.AdvertisingActivity;
import com.ixsara.deayouonline.util.StringUtils;

class AdClickListener implements View.OnClickListener {

    final HomeFragment home;

    AdClickListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when the first URL is empty, so a banner without a link does not respond
        // to taps.
        if (!StringUtils.isEmpty((String) home.bannerUrls.get(0))) {
            Intent intent = new Intent(home.getActivity(), AdvertisingActivity.class);
            intent.putExtra("url", (String) home.bannerUrls.get(0));
            home.startActivity(intent);
        }
    }
}
