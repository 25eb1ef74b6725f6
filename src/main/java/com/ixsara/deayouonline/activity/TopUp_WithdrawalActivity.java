/*
 * Shows a paged list of either withdrawal or recharge records, chosen by the boolean cash extra.
 * onCreate sends the first request before initViews builds the XListView and
 * WithdrawalListAdapter. The refresh and load-more listeners and both callbacks are handed this
 * activity. The load methods are package-visible and read the shared page field.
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
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.deayouonline.view.XListView;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;
import java.util.TreeMap;

public class TopUp_WithdrawalActivity extends LockAwareActivity implements
	View.OnClickListener {
    LoadingDialog loadingDialog;
    // activity的可变参数
    boolean isCash;
    /**
     * Created in the instance initializer below, so it exists before onCreate starts the first
     * request.
     */
    ArrayList items;
    XListView listView;
    /**
     * Sent as the page argument and starts at 1; pageCount is not assigned in this class.
     */
    int page = 1;
    int pageCount;

    BaseAdapter adapter;

    {
	items = new ArrayList<>();
    }

    /**
     * isMore goes only to the callback; the request itself depends on page, so page must hold the
     * wanted value before the call. For example, page 2 sends "2" together with epage "12".
     */
    final void loadCashList(boolean isMore) {
	TreeMap<String, String> prams = new TreeMap<>();
	prams.put("module", "account");
	prams.put("q", "get_cash_list");
	prams.put("method", "get");
	prams.put("user_id", UserInfoCache.getInstance().getUserId(this));
	prams.put("page", "" + page);
	prams.put("epage", "12");
	CashListCallback callback = new CashListCallback(this, isMore);
	HttpClient.send(RequestSigner.sign(prams), callback);
    }

    final void loadRechargeList(boolean isMore) {
	TreeMap<String, String> prams = new TreeMap<>();
	prams.put("module", "account");
	prams.put("q", "get_recharge_list");
	prams.put("method", "get");
	prams.put("user_id", UserInfoCache.getInstance().getUserId(this));
	prams.put("page", "" + page);
	prams.put("epage", "12");
	RechargeListCallback callback = new RechargeListCallback(this, isMore);
	HttpClient.send(RequestSigner.sign(prams), callback);
    }

    private void initViews() {
	findViewById(R.id.topUp_withdrawal_iv_back).setOnClickListener(this);
	TextView textView = (TextView) findViewById(R.id.topUp_withdrawal_tv_title);
	// The title follows isCash, so isCash must be read before initViews runs, as onCreate does.
	textView.setText(isCash ? "提现记录" : "充值记录");
	listView = (XListView) findViewById(R.id.topUp_withdrawal_xListView);
	listView.setDividerHeight(0);
	listView.setOnRefreshListener(new ListRefreshListener(this));
	listView.setOnLoadMoreListener(new ListLoadMoreListener(this));
	adapter = new WithdrawalListAdapter(this);
	listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.topUp_withdrawal_iv_back:
	    finish();
	    break;

	default:
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Intent it = getIntent();
	this.isCash = it.getBooleanExtra("cash", false);
	setContentView(R.layout.activity_top_up_withdrawal);
	// The request starts before initViews assigns listView and adapter.
	if (isCash) {
	    loadCashList(false);
	} else {
	    loadRechargeList(false);
	}
	initViews();
    }
}
