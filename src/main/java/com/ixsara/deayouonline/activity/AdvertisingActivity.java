/*
 * Loads the web page named by the "url" intent extra into a WebView. The WebView uses a wide
 * viewport, is zoomed out to fit, and has pinch and built-in zoom controls. A chrome client built
 * with this activity, which holds the progress bar, receives page events.
 */
package com.ixsara.deayouonline.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ixsara.xinjinsuo.R;

/**
 * 广告活动
 */
public class AdvertisingActivity extends Activity {
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising);
        progressBar = (ProgressBar) this.findViewById(R.id.advertsing_pb);
        WebView webView = (WebView) this.findViewById(R.id.advertsing_wv);
        WebSettings settings = webView.getSettings();
        // A wide viewport plus overview mode lays the page out at its own width and then scales it
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        webView.setWebChromeClient(new AdvertisingWebChromeClient(this));
        Intent intent = this.getIntent();
        String url = intent.getStringExtra("url");
        webView.loadUrl(url);
    }

}
