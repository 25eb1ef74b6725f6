/*
 * Shows a paged list of loan records. initViews sets up a DyListView with an
 * InvestmentProfileAdapter over the records list and attaches refresh, load-more and item-click
 * listeners that each hold this activity. loadRecords asks for the page stored in page, ten
 * entries at a time, and gives the reply to InvestmentProfileListHandler. The title switches to
 * "借出记录" whenever the "type" extra is non-empty.
 */
package com.ixsara.deayouonline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsara.deayouonline.adapter.InvestmentProfileAdapter;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.view.DyListView;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class InvestmentProfileActivity extends LockAwareActivity implements View.OnClickListener {

    int totalPages;
    /**
     * Starts at 1. loadRecords sends whatever value page holds, so callers must advance or reset
     * it before calling.
     */
    int page = 1;
    /**
     * The adapter is built over this same list instance, so new entries must be added to it rather
     * than replacing it.
     */
    List records = new ArrayList();
    InvestmentProfileAdapter adapter;

    LoadingDialog loadingDialog;
    DyListView listView;

    private void initViews() {

        findViewById(R.id.investmentdetails_img_menu).setOnClickListener(this);

        String type = this.getIntent().getStringExtra("type");
        if(!StringUtils.isEmpty(type) ){
            ((TextView)findViewById(R.id.investmentdetails_title_tv)).setText("借出记录");
        }

        listView = (DyListView) findViewById(R.id.investment_profile_listview);
        listView.setDividerHeight(0);
        adapter = new InvestmentProfileAdapter(this, records);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new InvestmentProfileRefreshListener(this));
        listView.setOnLoadMoreListener(new InvestmentProfileLoadMoreListener(this));
        listView.setOnItemClickListener(new InvestmentProfileItemClickListener(this));

    }

    final void loadRecords() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("module", "huoqi");
        params.put("q", "borrow_log");
        params.put("method", "get");
        params.put("page", String.valueOf(page));
        // The page size is fixed at ten records.
        params.put("epage", "10");
        HttpClient.send(RequestSigner.sign(params), new InvestmentProfileListHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.investmentdetails_img_menu:// 返回箭头
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_profile);
        // The adapter and listeners must exist before the first request's reply can fill the list.
        initViews();

        loadRecords();

    }

}
