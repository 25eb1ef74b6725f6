/*
 * Handles the registration check sent before a top-up: the reply's approve_result.reg_trust
 * decides whether the user goes to the escrow registration screen or to TopUpActivity, and the
 * shared loading dialog is shown for the length of the request.
 */
package com.ixsara.deayouonline.borrowing;

import android.content.Intent;

import com.ixsara.deayouonline.activity.TopUpActivity;
import com.ixsara.deayouonline.huifu.EscrowRegisteredActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

class TopUpCheckCallback extends BaseHttpHandler {

    final HomeFragment home;

    TopUpCheckCallback(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONObject approveResult = jsonObject.getJSONObject("approve_result");
            // Any value other than the exact string success counts as unregistered.
            if (!approveResult.getString("reg_trust").equals("success")) {
                ToastUtil.show("您还没完成汇付天下注册！");
                Intent intent = new Intent(home.mainActivity, EscrowRegisteredActivity.class);
                home.startActivity(intent);
            } else {
                home.mainActivity.startActivity(new Intent(home.mainActivity, TopUpActivity.class));
            }
        } catch (JSONException e) {
            // A reply without approve_result or reg_trust is only logged, and no screen opens.
            e.printStackTrace();
        }
        super.onSuccess(i, headers, s);
    }

    @Override
    public void onFinish(String s) {
        // Relies on onStart having already created the shared dialog.
        home.loadingDialog.dismiss();
        super.onFinish(s);
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        // The failure message is shown as a toast; refreshDone is not touched here.
        ToastUtil.show(s);
        super.onFailure(throwable, s);
    }

    @Override
    public void onStart(String s) {
        if (home.loadingDialog == null)
            home.loadingDialog = LoadingDialog.create(home.getActivity());
        home.loadingDialog.show();
    }
}
