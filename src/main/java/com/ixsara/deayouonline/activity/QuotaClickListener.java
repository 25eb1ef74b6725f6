package com.ixsara.deayouonline.activity;

import android.content.DialogInterface;

/**
 * Forwards the index picked in the dialog's list to the activity's selectPurpose.
 */
class QuotaClickListener implements DialogInterface.OnClickListener{

    final QuotaActivity activity;

    QuotaClickListener(QuotaActivity quotaActivity){
        this.activity = quotaActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectPurpose(which);
    }
}
