/*
 * Handles the quota submission request. The activity's loading dialog is shown at start, created
 * on first use, and dismissed in onFinish. Success opens the quota record screen and closes the
 * quota activity, while failure shows the response text as a toast.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;

class QuotaSubmitHandler extends BaseHttpHandler {

    final QuotaActivity activity;

    QuotaSubmitHandler(QuotaActivity quotaActivity) {
        activity = quotaActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        activity.startActivity(new Intent(activity, QuotaRecordActivity.class));
        // Finishing removes the submit form from the back stack, so pressing back on the record
        // screen skips it.
        activity.finish();
    }

    @Override
    public void onFinish(String response) {
        activity.loadingDialog.dismiss();
        super.onFinish(response);
    }

    @Override
    public void onFailure(Throwable error, String response) {
        ToastUtil.show(response);
        super.onFailure(error, response);
    }

    @Override
    public void onStart(String response) {
        if (activity.loadingDialog == null) {
            activity.loadingDialog = LoadingDialog.create(activity);
        }
        activity.loadingDialog.setCancelable(true);
        activity.loadingDialog.setCanceledOnTouchOutside(true);
        activity.loadingDialog.show();
        super.onStart(response);
    }
}
