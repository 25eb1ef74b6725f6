/*
 * Steps a banner ViewPager back and forth on a 3-second cycle, reading and writing its owning
 * HomeFragment's fields to choose each next page and to schedule the next step.
 */
package com.ixsara.deayouonline.borrowing;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
	
	final HomeFragment owner;
	
	AutoScrollHandler(HomeFragment owner) {
		this.owner = owner;
	}
	
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Index of the last banner; with three banners it is 2.
                int size = owner.bannerViews.size() - 1;
                int currentItem = owner.viewPager.getCurrentItem();
                int nextItem = 0;
                // A scrollDirection of 0 moves forward and any other value moves back; the
                // direction flips at either end, so with three banners the pages go 0,1,2,1,0,1.
                if (owner.scrollDirection == 0) {
                    if (currentItem == size) {
                        owner.scrollDirection = -1;
                        nextItem = currentItem - 1;
                    } else {
                        nextItem = currentItem + 1;
                    }
                } else {
                    if (currentItem == 0) {
                        owner.scrollDirection = 0;
                        nextItem = currentItem + 1;
                    } else {
                        nextItem = currentItem - 1;
                    }
                }
                owner.viewPager.setCurrentItem(nextItem);
                // Re-posting the task after every step keeps the cycle going; it stops only when
                // no further task is posted.
                owner.autoScrollHandler.postDelayed(owner.autoScrollTask, 3000);
                break;
            default:
                break;
        }
    }
}
