/*
 * Supplies one ImageDetailFragment per URL in imageUrls to a state-saving fragment pager, creating
 * each fragment on demand from its position.
 */
package com.ixsara.deayouonline.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixsara.deayouonline.borrowing.ImageDetailFragment;

class ImagePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    public String imageUrls[];
    final ImagePagerActivity activity;

    public ImagePagerAdapter(ImagePagerActivity activity, FragmentManager fragmentManager, String urls[]) {
        super(fragmentManager);
        this.activity = activity;
        imageUrls = urls;
    }

    @Override
    public Fragment getItem(int i) {
        return ImageDetailFragment.newInstance(imageUrls[i]);
    }

    @Override
    public int getCount() {
        // A null URL array gives an empty pager; getItem assumes i is below this count.
        return imageUrls != null ? imageUrls.length : 0;
    }
}
