/*
 * Runnable that, while home.viewPager is non-null, sends empty message 0 to
 * home.autoScrollHandler; without a pager it does nothing.
 */
package com.ixsara.deayouonline.borrowing;

class AutoScrollTask implements Runnable {

    final HomeFragment home;

    AutoScrollTask(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void run() {
        if (home.viewPager != null) {
            home.autoScrollHandler.sendEmptyMessage(0);
        }
    }
}
