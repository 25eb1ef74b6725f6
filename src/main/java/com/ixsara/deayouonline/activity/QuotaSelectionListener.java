package com.ixsara.deayouonline.activity;

import android.content.DialogInterface;

/**
 * Passes the index chosen in the dialog to showAmountType, which QuotaLoadHandler also calls with
 * 0 for the default.
 */
class QuotaSelectionListener implements DialogInterface.OnClickListener {

    final QuotaActivity activity;

    QuotaSelectionListener(QuotaActivity quotaActivity) {
        this.activity = quotaActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showAmountType(which);
    }
}
