/*
 * Closes the guide screen when the attached view is clicked, by finishing its GuideActivity.
 */
package com.ixsara.deayouonline.activity;

import android.view.View;

class GuideFinishListener implements android.view.View.OnClickListener {
    final GuideActivity activity;

    GuideFinishListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
