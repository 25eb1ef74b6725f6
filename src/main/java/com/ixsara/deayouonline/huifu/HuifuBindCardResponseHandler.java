/*
 * Handles the HTTP response that starts card binding. On success it reads data.form from the JSON
 * body and passes it through RequestSigner.sign. It then installs BindCardWebViewClient, a
 * JavaScript interface named local_obj and the bind-card ChromeClient, enables JavaScript and
 * loads the result as a URL. The loading dialog kept on the activity is created and shown in
 * onStart and dismissed in onFinish. onFailure toasts the message and closes the screen.
 */
package com.ixsara.deayouonline.huifu;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑卡回调
 * 
 * @Package com.ixsara.deayouonline.huifu
 * @ClassName: HuifuBindCardResponseHandler
 *
 */
class HuifuBindCardResponseHandler extends BaseHttpHandler{


	    final HuifuBindCardActivity activity;

	    HuifuBindCardResponseHandler(HuifuBindCardActivity owner) {
	        this.activity = owner;
	    }

	    @SuppressLint("SetJavaScriptEnabled")
	    @Override
	    public void onSuccess(int statusCode, Header[] headers, String response) {
	        try {
	            JSONObject object = new JSONObject(response);
	            // The key here is form, not url as in the other handlers. A missing key throws
	            // JSONException.
	            String huifuUrl = object.getJSONObject("data").getString("form");
	            huifuUrl = RequestSigner.sign(huifuUrl);
	            activity.webView.setWebViewClient(new BindCardWebViewClient(activity));
	            // 添加js接口，页面通过 local_obj 回传源码
	            activity.webView.addJavascriptInterface(new HuifuBindCardJsBridge(activity), "local_obj");
	            WebSettings webSettings = activity.webView.getSettings();
	            webSettings.setAllowFileAccess(true);
	            // 设置WebView属性，能够执行Javascript和JS脚本
	            webSettings.setSupportZoom(true);
	            // Page script can only reach local_obj with JavaScript enabled.
	            webSettings.setJavaScriptEnabled(true);
	            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	            webSettings.setUseWideViewPort(true);
	            webSettings.setLoadWithOverviewMode(true);
	            activity.webView.setWebChromeClient(new HuifuBindCardChromeClient(activity));
	            activity.webView.loadUrl(huifuUrl);
	        } catch (JSONException e) {
	            e.printStackTrace();
	            // A parse failure shows a toast but leaves the screen open with nothing loaded.
	            ToastUtil.show("数据解析失败");
	        }
	        super.onSuccess(statusCode, headers, response);
	    }

	    @Override
	    public void onFinish(String url) {
	        // Relies on onStart having set loadingDialog.
	        activity.loadingDialog.dismiss();
	        super.onFinish(url);
	    }

	    @Override
	    public void onFailure(Throwable error, String msg) {
	        ToastUtil.show(msg);
	        activity.finish();
	        super.onFailure(error, msg);
	    }

	    @Override
	    public void onStart(String url) {
	        // The dialog is created once and reused on later requests.
	        if (activity.loadingDialog == null) {
	            activity.loadingDialog = LoadingDialog.create(activity);
	        }
	        activity.loadingDialog.setCanceledOnTouchOutside(true);
	        activity.loadingDialog.show();
	        super.onStart(url);
	    }
}
