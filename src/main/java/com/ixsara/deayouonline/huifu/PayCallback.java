/*
 * Handles the HTTP response that starts an investment payment. On success it takes data.url from
 * the JSON body, passes it through RequestSigner.sign, sets up the activity's WebView with the
 * payment clients and JavaScript enabled, then loads it. onStart shows a loading dialog kept on
 * the activity and onFinish dismisses it. onFailure toasts the message, starts TopUpActivity for
 * the balance message, and closes this screen.
 */
package com.ixsara.deayouonline.huifu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.WebSettings;

import com.ixsara.deayouonline.activity.TopUpActivity;
import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资回调
 * 
 * @Package com.ixsara.deayouonline.huifu
 * @ClassName: PayCallback
 * 
 */
class PayCallback extends BaseHttpHandler {

    final HuiFuPayActivity activity;

    PayCallback(HuiFuPayActivity owner) {
        this.activity = owner;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            JSONObject object = new JSONObject(response);
            // A missing data object or url key throws JSONException, which is only printed, so
            // nothing loads.
            String huifuUrl = object.getJSONObject("data").getString("url");
            huifuUrl = RequestSigner.sign(huifuUrl);
            activity.webView.setWebViewClient(new HuiFuPayWebViewClient(activity));
            // 设置WebView属性，能够执行Javascript和JS脚本
            WebSettings webSettings = activity.webView.getSettings();
            webSettings.setAllowFileAccess(true);
            webSettings.setSupportZoom(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            activity.webView.setWebChromeClient(new HuiFuPayChromeClient(activity));
            // The URL is loaded last so the clients and settings above apply to the first page.
            activity.webView.loadUrl(huifuUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFinish(String url) {
        activity.loadingDialog.dismiss();
        super.onFinish(url);
    }

    @Override
    public void onFailure(Throwable error, String msg, String content) {
        ToastUtil.show(msg);
        // The constant-first equals handles a null msg. The text must match exactly, including the
        // full-width comma.
        if("余额不足，请先充值".equals(msg)){
        	Intent intent = new Intent(activity,TopUpActivity.class);
       		activity.startActivity(intent);
        }
        // This runs in both cases, so TopUpActivity replaces this screen.
        activity.finish();
        super.onFailure(error, msg, content);
    }

    @Override
    public void onStart(String url) {
        if (activity.loadingDialog == null) {
            // The dialog is created once and reused across requests.
            activity.loadingDialog = LoadingDialog.create(activity);
        }
        activity.loadingDialog.setCanceledOnTouchOutside(true);
        activity.loadingDialog.show();
        super.onStart(url);
    }
}
