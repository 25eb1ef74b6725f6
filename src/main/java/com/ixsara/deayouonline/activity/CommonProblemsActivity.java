/*
 * Lists the common-question categories, using the same layout as the article list. The adapter is
 * bound to an empty list before requestProblemTypes runs. Refresh, load-more and item-click
 * listeners are each given this activity. requestProblemTypes is package-visible so the same query
 * can be sent again. Unlike the article list, this request has no type filter.
 */
package com.ixsara.deayouonline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixsara.deayouonline.adapter.CommonProblemsAdapter;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.view.XListView;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 常见问题，资金担保等等
 */
public class CommonProblemsActivity extends LockAwareActivity implements
		View.OnClickListener {
	/**
	 * 问题类型XListView
	 */
	XListView problemTypesListView;

	/**
	 * 问题类型列表数据源
	 */
	ArrayList problemTypes;

	/**
	 * 问题类型列表适配器
	 */
	CommonProblemsAdapter problemTypesAdapter;

	private ImageView backIv;
	/**
	 * 加载动画
	 */
	LoadingDialog progressHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_problems);

		initViews();
		initList();
	}

	/**
	 * 设置适配器并请求问题类型
	 */
	private void initList() {
		// This list must exist before the adapter is built on it and before the request is sent.
		problemTypes = new ArrayList();
		problemTypesAdapter = new CommonProblemsAdapter(problemTypes,
				getLayoutInflater(), this);
		problemTypesListView.setAdapter(problemTypesAdapter);
		requestProblemTypes();
	}

	/**
	 * 初始化列表
	 */
	private void initViews() {
		backIv = (ImageView) findViewById(R.id.commonproblems_img_back);
		backIv.setOnClickListener(this);
		problemTypesListView = (XListView) findViewById(R.id.commonproblems_listView);

		// Each listener keeps this activity so that it can call requestProblemTypes.
		problemTypesListView.setOnRefreshListener(new ProblemTypesRefreshListener(this));
		problemTypesListView.setOnLoadMoreListener(new ProblemTypesLoadMoreListener(this));
		problemTypesListView.setOnItemClickListener(new ProblemTypesItemClickListener(this));
	}

	final void requestProblemTypes() {
		TreeMap params = new TreeMap();
		params.put("module", "articles");
		params.put("q", "get_type_list"); // 问题类型
		params.put("method", "get");
		params.put("site_nid", "cjwt"); // 固定的常问问题编号
		params.put("status", "1");

		HttpClient.request(RequestSigner.sign(params),
				new ProblemTypesCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commonproblems_img_back:
			finish();
			break;
		}
	}
}
