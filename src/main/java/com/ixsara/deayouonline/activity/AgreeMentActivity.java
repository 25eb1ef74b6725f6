/*
 * Shows an agreement page: the views are bound, then a signed request for the article page with
 * nid "privacy" is posted and its response goes to AgreementResponseHandler, which is built with
 * this activity. The back image closes the screen.
 */
package com.ixsara.deayouonline.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

public class AgreeMentActivity extends Activity implements View.OnClickListener {

    private ImageView backButton;
    WebView contentView;
    LoadingDialog loadingDialog;

    /**
     * Only delegates to requestPolicy.
     */
    private void loadContent() {
        requestPolicy();
    }

    /**
     * 获取协议内容
     */
    private void requestPolicy() {
        // Parameters are module "articles", q "get_one_page", nid "privacy" and method "get",
        // signed into one URL.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "articles");
        map.put("q", "get_one_page");
        map.put("nid", "privacy");
        map.put("method", "get");
        String url = RequestSigner.sign(map);
        HttpClient.post(url, new AgreementResponseHandler(this));
    }

    private void initViews() {
        backButton = (ImageView) this.findViewById(R.id.agreement_img_back);
        contentView = (WebView) this.findViewById(R.id.agreement_wv);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_img_back:
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree_ment);
        this.initViews();
        // initViews runs first so contentView and the back listener are bound before any response
        // is handled.
        this.loadContent();
    }

}
