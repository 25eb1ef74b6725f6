/*
 * Handles the bank-card lookup before a withdrawal from HomeFragment. A usable card name opens
 * CashActivity. Otherwise, or when the server answers with an error body, the handler shows a
 * prompt and opens the card binding screen. Network errors only show the message. The fragment's
 * loading dialog is created on first use and closed in onFinish.
 */
package com.ixsara.deayouonline.borrowing;

import android.content.Intent;

import com.ixsara.deayouonline.activity.BankCardAuthenticationActivity;
import com.ixsara.deayouonline.activity.CashActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;

/**
 * 提现：查询用户绑定的银行卡，已绑卡进入提现，未绑卡先去绑卡
 */
class BankInfoCallback extends BaseHttpHandler {

    final HomeFragment home;

    BankInfoCallback(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // The name must be non-empty and must not end with "null". For example, a server value
            // of "null" counts as no card bound.
            if (!StringUtils.isEmpty(jsonObject.getString("name"))
                    && !jsonObject.getString("name").endsWith("null")) {
                home.mainActivity.startActivity(new Intent(home.mainActivity, CashActivity.class));
            } else {
                ToastUtil.show("用户还未绑定银行卡，请绑定先绑定银行卡再执行提现");
                home.mainActivity.startActivity(new Intent(home.mainActivity, BankCardAuthenticationActivity.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(i, headers, s);
    }

    @Override
    public void onFinish(String s) {
        home.loadingDialog.dismiss();
        super.onFinish(s);
    }

    /**
     * This overrides the three-argument form, so the body tells whether the server actually
     * answered.
     */
    @Override
    public void onFailure(Throwable throwable, String s, String body) {
        // 没有服务器的答复（网络错误）时不知是否已绑卡，只提示
        if (body == null) {
            // With no body there was no reply, so only the message is shown and no screen opens.
            ToastUtil.show(s);
        } else {
            // Any server error reply is treated as no card bound.
            ToastUtil.show("用户还未绑定银行卡，请绑定先绑定银行卡再执行提现");
            home.mainActivity.startActivity(new Intent(home.mainActivity, BankCardAuthenticationActivity.class));
        }
        super.onFailure(throwable, s, body);
    }

    @Override
    public void onStart(String s) {
        // The dialog is built from the fragment's activity, and it stays on home so that onFinish
        // can close it.
        if (home.loadingDialog == null)
            home.loadingDialog = LoadingDialog.create(home.getActivity());
        home.loadingDialog.show();
    }
}
