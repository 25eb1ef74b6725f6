/*
 * Click handler that clears the guide screen's gesture state and opens
 * CreateGesturePasswordActivity. It then finishes the guide activity so Back does not return to
 * it.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.view.View;

class GesturePasswordSetupListener implements android.view.View.OnClickListener {
    final GuideGesturePasswordActivity activity;

    GesturePasswordSetupListener(GuideGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.gestureHelper.reset();
        Intent intent = new Intent(activity, CreateGesturePasswordActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
