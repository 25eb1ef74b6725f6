/*
 * Shows the signed-in user's investment records in a pull-to-refresh, load-more list, with a
 * filter popup to narrow them. onCreate binds the views and sends a first refresh. Refresh,
 * load-more and filtering all go through requestInvestmentList. It builds a sorted map from the
 * stored filter fields and the page counter, signs it, and sends it with a MyInvestmentListHandler
 * carrying both flags. Page and the four filter fields are kept across calls, so later pages reuse
 * the current filter.
 */
package com.ixsara.deayouonline.activity;

import android.os.Bundle;
import android.view.View;

import com.ixsara.deayouonline.adapter.MyInvestmentAdapter;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.model.RecordInfo;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.deayouonline.view.FilterPopupWindow;
import com.ixsara.deayouonline.view.XListView;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 我的投资页面
 */
public class MyInvestmentActivity extends LockAwareActivity implements
		View.OnClickListener {
	private View titleLayout;
	private FilterPopupWindow filterPopup;
	XListView listView; // 列表框
	ArrayList<RecordInfo> investmentList; // 投资列表信息集合
	MyInvestmentAdapter adapter; // 适配器
	/**
	 * The next page to fetch. A refresh sets it back to 1, and every built request adds one.
	 */
	int page = 1; // 页码
	LoadingDialog loadingDialog;

	/**
	 * loadData方法作用:执行投资列表接口请求
	 */
	private void loadData() {
		// The initial load counts as a refresh, so it always asks for page 1.
		requestInvestmentList(true, false);
	}

	/**
	 * initViews方法作用:获取控件及初始化数据
	 */
	private void initViews() {
		findViewById(R.id.myinvestment_actionbar_back).setOnClickListener(this); // 返回键对象
		findViewById(R.id.myinvestment_actionbar_screen).setOnClickListener(
				this);
		listView = (XListView) findViewById(R.id.myinvestment_lv); // 列表框对象
		titleLayout = findViewById(R.id.myinvestment_head_title_layout); // 标题栏布局对象
		setupListView(); // 初始化listView布局
	}

	/**
	 * setupListView方法作用:初始化适配器并关联数据加载方法
	 */
	private void setupListView() {
		listView.setDividerHeight(0); // 设置分隔线高度为0dp
		listView.setDivider(null); // 设置分隔线

		investmentList = new ArrayList(); // 投资列表信息集合

		// The adapter is created once, bound to the list instance created just above.
		if (adapter == null) {
			adapter = new MyInvestmentAdapter(investmentList, getLayoutInflater(),
					this); // 初始化投资列表适配器
		}

		listView.setAdapter(adapter); // 为listView对象设置适配器

		// 设置listView下拉刷新监听器
		listView.setOnRefreshListener(new MyInvestmentRefreshListener(this));

		// 设置listView加载更多监听器
		listView.setOnLoadMoreListener(new MyInvestmentLoadMoreListener(this));
		// All three listeners receive the activity itself rather than the list.
		listView.setOnItemClickListener(new MyInvestmentItemClickListener(this));
	}

	private String startTime; // 开始时间搜索条件
	private String endTime; // 结束时间搜索条件
	private String statusType; // 状态搜索条件

	/**
	 * applyFilter方法作作用:获取筛选所传的值
	 * 
	 * @param borrowType
	 *            借款类型
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @param statusType
	 *            状态
	 */
	public void applyFilter(String borrowType, String startTime, String endTime,
			String statusType) {
		// Empty values are stored as well, which clears a previously set condition. Load-more
		// requests read these fields afterwards, so they page through the same filtered result.
		this.borrowType = borrowType;
		this.startTime = startTime;
		this.endTime = endTime;
		this.statusType = statusType;
		// A new filter restarts paging from page 1.
		requestInvestmentList(true, false); // 执行投资列表
	}

	/**
	 * requestInvestmentList方法作用:执行投资列表请求
	 * 
	 * @param isRefresh
	 *            是否刷新
	 * @param isLoadMore
	 *            是否加载更多
	 */
	public void requestInvestmentList(final boolean isRefresh,
			final boolean isLoadMore) {
		// The TreeMap orders the parameters by key, so the map given to RequestSigner.sign
		// iterates in the same order regardless of the order of the puts.
		TreeMap map = new TreeMap();
		map.put("module", "borrow"); // 模块
		map.put("q", "mobile_get_tender_list"); // 类
		map.put("method", "get"); // 方法
		map.put("user_id", UserInfoCache.getInstance().getUserId(this)); // 用户id
		// Only a refresh resets the counter, and a load-more continues from the value the last
		// request left.
		if (isRefresh) {
			this.page = 1;
		}
		// Conditions are added only when not empty, so unset filters are left out of the request
		// entirely.
		if (!StringUtils.isEmpty(this.borrowType)) {
			map.put("borrow_type", this.borrowType); // 标类型
		}
		if (!StringUtils.isEmpty(this.startTime)) {
			map.put("dotime1", this.startTime); // 开始时间
		}
		if (!StringUtils.isEmpty(this.endTime)) {
			map.put("dotime2", this.endTime); // 结束时间
		}
		if (!StringUtils.isEmpty(this.statusType)) {
			map.put("status_type", this.statusType); // 状态
		}
		map.put("page", this.page + ""); // 页数
		map.put("epage", "10"); // 每页显示条数

		// The counter moves forward when the request is built, not when it succeeds. Example: a
		// refresh sends page=1 and leaves 2, and a following load-more sends page=2 and leaves 3.
		this.page += 1;

		final String urlString = RequestSigner.sign(map);
		// isLoadMore is not used in this method and travels only to the handler.
		HttpClient.send(urlString, new MyInvestmentListHandler(this, isRefresh,
				isLoadMore));
	}

	// ======================事件监听==========================

	/**
	 * onClick方法作用:点击事件监听器
	 * 
	 * @param view
	 *            按钮等控件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.myinvestment_actionbar_screen: // 筛选按钮
			// The popup is created on first click and reused, and each click toggles the same
			// instance.
			if (filterPopup == null) {
				filterPopup = new FilterPopupWindow(this, titleLayout);
			}
			filterPopup.toggle();
			break;
		case R.id.myinvestment_actionbar_back:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * onCreate方法作用:初始化布局
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_investment);
		// Views are bound after setContentView and before the first request is sent.
		initViews(); // 初始化布局数据方法
		loadData(); // 执行刷新投资列表操作

	}

	/**
	 * It is null until applyFilter runs, so the first load carries no borrow_type parameter.
	 */
	private String borrowType; // 类型搜索条件
}
