/*
 * Shows the user's promotion summary and a paged list of promotion details. onCreate sends two
 * signed requests, a summary request answered by MyPromotionInfoHandler and one list page answered
 * by MyPromotionListHandler. After that, initViews binds the text views, the list listeners and
 * the adapter. The page field is read by requestPromotionList but never changed in this class.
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

/**
 * 我的推广Activity
 */
public class MyPromotionActivity extends LockAwareActivity implements
		View.OnClickListener {

	TextView inviteCountTv, totalCommissionTv, investmentCommissionTv,
			borrowCommissionTv;

	/**
	 * Created at declaration, so the list exists before any view is bound.
	 */
	ArrayList promotionList = new ArrayList(); // 推广列表信息集合
	XListView listView; // 推广列表
	BaseAdapter adapter; // 适配器
	int totalPages;
	int page = 1; // 页码

	LoadingDialog loadingDialog;

	/**
	 * Sends the page held in the page field, at 15 entries per page. The isLoadMore flag is only
	 * passed on to the handler.
	 */
	final void requestPromotionList(boolean isLoadMore) {
		TreeMap map = new TreeMap();
		map.put("module", "spreads");
		map.put("q", "get_new_list");
		map.put("method", "get");
		map.put("fields", "my_spreads_detail");
		// The month and type values are fixed strings sent unchanged on every request.
		map.put("month", "request");
		map.put("type", "yes");
		map.put("spreads_userid", UserInfoCache.getInstance().getUserId(this));
		map.put("epage", "15");
		map.put("page", "" + this.page);

		HttpClient.send(RequestSigner.sign(map), new MyPromotionListHandler(
				this, isLoadMore));
	}

	private void initViews() {
		findViewById(R.id.myPromotion_img_back).setOnClickListener(this);
		findViewById(R.id.myPromotion_calculator).setOnClickListener(this);
		inviteCountTv = (TextView) findViewById(R.id.myPromotion_inviteTheNumber);
		totalCommissionTv = (TextView) findViewById(R.id.myPromotion_totalAmountOfCommission);
		investmentCommissionTv = (TextView) findViewById(R.id.myPromotion_investmentCommission);
		borrowCommissionTv = (TextView) findViewById(R.id.myPromotion_borrowingACut);
		listView = (XListView) findViewById(R.id.myPromotion_listview);

		listView.setOnRefreshListener(new MyPromotionRefreshListener(this));
		listView.setOnLoadMoreListener(new MyPromotionLoadMoreListener(this));

		// A new adapter is created on each call, and it receives the activity rather than a list.
		adapter = new MyPromotionAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Sends only the user id. The four summary text views are not touched here.
	 */
	private void requestPromotionInfo() {
		TreeMap map = new TreeMap();
		map.put("module", "spreads");
		map.put("q", "get_count_user");
		map.put("method", "get");
		map.put("spreads_userid", UserInfoCache.getInstance().getUserId(this));

		HttpClient.send(RequestSigner.sign(map), new MyPromotionInfoHandler(
				this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.myPromotion_img_back:
			finish();
			break;
		case R.id.myPromotion_calculator:
			// The calculator button opens CalculatorActivity on top of this screen without
			// finishing it.
			startActivity(new Intent(this, CalculatorActivity.class));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_promotion);
		// Both requests are sent before initViews has bound any view or listener.
		requestPromotionInfo();
		requestPromotionList(false);
		initViews();
	}
}
