/*
 * Shows the tender records for one borrow. Two header values come from intent extras, and a paged
 * list is filled from get_tender_list. onCreate reads borrow_nid, num and summoney, starts the
 * first request, then builds the header views and the XListView. The adapter and the refresh and
 * load-more listeners are all given this activity; page and records are package-visible.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.view.XListView;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 交易记录
 */
public class TransactionRecordsActivity extends LockAwareActivity implements
	View.OnClickListener {
    private String borrowNid;
    private String joinNumber;
    private String sumMoney;

    LoadingDialog loadingDialog;
    ArrayList records;
    private TextView sumMoneyView;
    private TextView joinNumberView;
    XListView listView;
    BaseAdapter adapter;
    int page = 1;
    int pageCount;

    {
	records = new ArrayList<>();
    }

    private void initViews() {
	findViewById(R.id.transactionRecordsActivity_back).setOnClickListener(
		this);
	findViewById(R.id.transactionRecordsActivity_calculator)
		.setOnClickListener(this);
	sumMoneyView = (TextView) findViewById(R.id.transactionRecords_sumMoney);
	// Set from the summoney extra read in onCreate; a null value shows empty text.
	sumMoneyView.setText(sumMoney);
	joinNumberView = (TextView) findViewById(R.id.transactionRecords_joinTheNumber);
	joinNumberView.setText(joinNumber);
	listView = (XListView) findViewById(R.id.transactionRecords_listview);
	listView.setOnRefreshListener(new RecordsRefreshListener(this));
	listView.setOnLoadMoreListener(new RecordsLoadMoreListener(this));
	adapter = new RecordsAdapter(this);
	listView.setAdapter(adapter);
    }

    // 获取投资记录列表
    final void loadTenderList() {
	TreeMap<String, String> args = new TreeMap<String, String>();
	args.put("module", "borrow");
	args.put("q", "get_tender_list");
	args.put("method", "get");
	// borrowNid comes from the borrow_nid extra, so onCreate must read it before calling this
	// method.
	args.put("borrow_nid", this.borrowNid);
	args.put("epage", "10");
	args.put("order", "tender_addtime");
	args.put("page", "" + page);
	// A TreeMap holds one value per key, so this put replaces the earlier epage and "15" is what
	// gets sent.
	args.put("epage", "15");
	TenderListCallback callback = new TenderListCallback(this);
	HttpClient.send(RequestSigner.sign(args), callback);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	// 返回按钮
	case R.id.transactionRecordsActivity_back:
	    finish();
	    break;
	// 计算器图片
	case R.id.transactionRecordsActivity_calculator:
	    Intent intent = new Intent(TransactionRecordsActivity.this,
		    CalculatorActivity.class);
	    startActivity(intent);
	    break;

	default:
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_transaction_records);
	Intent intent = getIntent();
	borrowNid = intent.getStringExtra("borrow_nid");
	joinNumber = intent.getStringExtra("num");
	sumMoney = intent.getStringExtra("summoney");
	// Runs before initViews, so the request is in flight before listView and adapter are assigned.
	loadTenderList();
	initViews();
    }
}
