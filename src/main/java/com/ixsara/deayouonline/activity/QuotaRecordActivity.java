/*
 * Lists the user's quota application records in a paged XListView. onCreate wires the back button
 * and the list listeners first; then initList creates the record list and adapter and asks for the
 * first page. Each request asks for 10 records of currentPage and then advances the counter, so
 * the next call fetches the following page. The reply goes to QuotaRecordResponseHandler along
 * with the progress and load-more flags.
 */
package com.ixsara.deayouonline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixsara.deayouonline.adapter.QuotaRecordAdapter;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.deayouonline.view.XListView;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;
import java.util.TreeMap;

public class QuotaRecordActivity extends LockAwareActivity implements View.OnClickListener {

    private ImageView backButton;

    /**
     * Backing list shown by the adapter; it is created fresh in initList.
     */
    ArrayList records;
    QuotaRecordAdapter adapter;
    XListView listView;
    LoadingDialog loadingDialog;

    /**
     * The next page to request, starting at 1. requestQuotaRecords increments it as soon as the
     * request is sent, not when the reply arrives, so after the first call it is already 2.
     */
    int currentPage = 1;
    int pageCount = 1;

    void requestQuotaRecords(boolean showProgress, boolean loadMore){
        TreeMap<String, String> param = new TreeMap<String, String>();
        param.put("module", "borrow");
        param.put("q", "mobile_get_amount_apply_list");
        param.put("method", "get");
        param.put("user_id", UserInfoCache.getInstance().getUserId(QuotaRecordActivity.this));
        param.put("page", "" + currentPage);
        param.put("epage", "10");
        currentPage ++;

        HttpClient.request(RequestSigner.sign(param), new QuotaRecordResponseHandler(this, showProgress, loadMore));
    }
    private void initList(){
        records = new ArrayList();
        adapter = new QuotaRecordAdapter(records, getLayoutInflater(), this);

        requestQuotaRecords(true, false);
    }
    private void initViews(){
        backButton = (ImageView) findViewById(R.id.quotarecord_iv_back);

        backButton.setOnClickListener(this);
        listView = (XListView) findViewById(R.id.quotarecord_listView);

        // The refresh, load-more and item-click listeners each receive this activity rather than
        // holding their own state.
        listView.setOnRefreshListener(new QuotaRecordRefreshListener(this));
        listView.setOnLoadMoreListener(new QuotaRecordLoadMoreListener(this));

        listView.setOnItemClickListener(new QuotaRecordItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.quotarecord_iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quota_record);

        initViews();
        initList();
    }

}
