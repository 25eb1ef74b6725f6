/*
 * Lists the articles of one question category, whose type id arrives as the "nid" intent extra.
 * The adapter is bound to an empty list before the first request, so responses fill the list the
 * adapter already holds. The pull-to-refresh, load-more and item-click listeners are each given
 * this activity. requestArticles is package-visible, so the same query can be sent again.
 */
package com.ixsara.deayouonline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixsara.deayouonline.adapter.CommonProblemsAdapter;
import com.ixsara.deayouonline.model.AccountInfo;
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
public class CommonOtherProblemsActivity extends LockAwareActivity implements
		View.OnClickListener {
	/**
	 * 问题二级列表XListView
	 */
	XListView problemsListView;

	/**
	 * 问题列表数据源
	 */
	ArrayList<AccountInfo> problems;

	/**
	 * 问题列表适配器
	 */
	CommonProblemsAdapter problemsAdapter;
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
	 * 设置适配器并请求问题列表
	 */
	private void initList() {
		// The list is created before the adapter and the request, so the adapter and the response
		// both work on the same object.
		problems = new ArrayList();
		problemsAdapter = new CommonProblemsAdapter(problems,
				getLayoutInflater(), this);
		problemsListView.setAdapter(problemsAdapter);
		requestArticles();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		backIv = (ImageView) findViewById(R.id.commonproblems_img_back);
		backIv.setOnClickListener(this);
		problemsListView = (XListView) findViewById(R.id.commonproblems_listView);

		problemsListView.setOnRefreshListener(new ProblemsRefreshListener(this));
		problemsListView.setOnLoadMoreListener(new ProblemsLoadMoreListener(this));
		problemsListView.setOnItemClickListener(new ProblemItemClickListener(this));//item监听
	}

	final void requestArticles() {
		TreeMap params = new TreeMap();
		params.put("module", "articles");
		params.put("q", "get_list");
		params.put("method", "get");
		// "cjwt" is the fixed site id for common questions, and status "1" is sent with every
		// request.
		params.put("site_nid", "cjwt");
		params.put("status", "1");
		// If the extra is missing, null is stored here; TreeMap accepts null values.
		params.put("type_nid", getIntent().getStringExtra("nid"));

		HttpClient.request(RequestSigner.sign(params),
				new ArticlesCallback(this));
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
