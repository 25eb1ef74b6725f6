package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.view.View;

class GesturePasswordSkipListener implements android.view.View.OnClickListener {
    final GuideGesturePasswordActivity activity;

    GesturePasswordSkipListener(GuideGesturePasswordActivity activity) {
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
