/*
 * Shows one help article. The article id from the starting intent goes into a signed articles
 * get_one request whose handler receives this activity. The title and web view are looked up
 * beforehand for that content, and the back image closes the screen.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

public class DetaileProblemActivity extends LockAwareActivity implements View.OnClickListener{

    LoadingDialog loadingDialog;

    private ImageView backButton;

    private String articleId;

    TextView title;

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detaile_problem);
        //初始化意图管理器
        Intent intent = getIntent();
        // The id extra is the only input and is put into the request as read.
        articleId = intent.getStringExtra("id");
        // Views are bound before the request is sent, so title and webView are already set when
        // the handler is given this activity.
        initViews();
        loadData();
    }

    private void loadData() {
        loadProblemDetail();
    }

    /**
     * 加载问题详情
     */
    private void loadProblemDetail() {
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("module", "articles");
        treeMap.put("q", "get_one");
        treeMap.put("method", "get");
        treeMap.put("id", articleId);
        HttpClient.request(RequestSigner.sign(treeMap), new ProblemDetailHandler(this));
    }

    private void initViews(){
        backButton=(ImageView)findViewById(R.id.detaileproblem_img_back);
        title=(TextView)findViewById(R.id.detaileproblem_title_tv);
        webView=(WebView)findViewById(R.id.detaileproblem_wv);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.detaileproblem_img_back:
                finish();
                break;
            default:
                break;
        }
    }
}
