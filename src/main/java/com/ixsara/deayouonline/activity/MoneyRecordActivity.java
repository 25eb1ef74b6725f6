/*
 * Lists the user's money records in a paged XListView. initViews wires the refresh, load-more and
 * item-click listeners. initRecords then gives the adapter the records list and requests the first
 * page. MoneyRecordHandler receives each reply together with the firstload and loadmore flags.
 */
package com.ixsara.deayouonline.activity;

import android.os.Bundle;
import android.view.View;

import com.ixsara.deayouonline.adapter.MoneyRecordAdapter;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.model.DetailInfo;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.deayouonline.view.XListView;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;
import java.util.TreeMap;

public class MoneyRecordActivity extends LockAwareActivity implements
		View.OnClickListener {
	ArrayList<DetailInfo> records;
	MoneyRecordAdapter adapter;
	LoadingDialog loadingDialog;
	XListView listView;
	/**
	 * Next page to request; loadRecords advances it as each request is sent.
	 */
	int currentPage = 1;
	int totalPages = 1;

	/**
	 * Example: the first call sends page 1 with 10 records per page and leaves currentPage at 2,
	 * so the next load-more asks for page 2. The counter advances before any reply arrives, so it
	 * moves forward even if the request fails.
	 */
	void loadRecords(boolean firstload, boolean loadmore) {
		TreeMap parameters = new TreeMap();

		parameters.put("module", "account");

		parameters.put("q", "get_mobile_log_list");

		parameters.put("method", "get");

		parameters.put("user_id", UserInfoCache.getInstance().getUserId(this));

		parameters.put("page", currentPage + "");

		parameters.put("epage", "10");

		currentPage += 1;
		HttpClient.send(RequestSigner.sign(parameters), new MoneyRecordHandler(this, firstload,
				loadmore));
	}

	private void initRecords() {
		records = new ArrayList();
		adapter = new MoneyRecordAdapter(records, getLayoutInflater(), this); //this是当前Activity的上下文
		listView.setAdapter(adapter);
		// Must run after initViews, because listView is looked up there.
		loadRecords(true, false);
	}

	private void initViews() {
		findViewById(R.id.moneyrecord_iv_back).setOnClickListener(this);
		listView = (XListView) findViewById(R.id.moneyrecord_listView);
		listView.setOnRefreshListener(new MoneyRecordRefreshListener(this));
		listView.setOnLoadMoreListener(new MoneyRecordLoadMoreListener(this));
		listView.setOnItemClickListener(new MoneyRecordItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moneyrecord_iv_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_record); //显示对应页面的布局
		initViews();
		initRecords();
	}
}
