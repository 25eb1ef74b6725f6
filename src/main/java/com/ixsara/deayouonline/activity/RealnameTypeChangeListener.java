package com.ixsara.deayouonline.activity;

import android.widget.RadioGroup;

/**
 * Maps the gender radio selection onto the activity's sex field: 1 for the man button, 2 for the
 * woman button, unchanged for any other id.
 */
class RealnameTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

    final RealnameAuthenticationActivity activity;

    RealnameTypeChangeListener(RealnameAuthenticationActivity realnameAuthenticationActivity) {
        this.activity = realnameAuthenticationActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == activity.manRadio.getId()) {
            activity.sex = 1;
        } else if (checkedId == activity.womanRadio.getId()) {
            activity.sex = 2;
        }
    }
}
