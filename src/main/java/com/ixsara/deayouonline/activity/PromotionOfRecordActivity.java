/*
 * Lists the user's promotion records twelve per page, with an optional search by username and time
 * range from a popup. requestRecords builds and sends the signed request, and adds the filter
 * parameters only when isFiltering is true. search stores the conditions, resets page to 1, and
 * picks a plain or a filtered request, setting searching to match. onCreate sends the first
 * unfiltered request, then inflates the layout and binds the list.
 */
package com.ixsara.deayouonline.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.deayouonline.view.PromotionFilterPopupWindow;
import com.ixsara.deayouonline.view.XListView;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 推广记录Activity
 */
public class PromotionOfRecordActivity extends LockAwareActivity implements
		View.OnClickListener {

	int totalPages;
	/**
	 * Records whether the last search set any condition. It is false until search finds at least
	 * one that is not empty.
	 */
	boolean searching = false;
	BaseAdapter adapter; // 适配
	String username, startTime, endTime; // 搜索条件
	int page = 1; // 页码
	LoadingDialog loadingDialog;

	XListView listView; // 推广记录列表
	ArrayList recordList = new ArrayList(); // 推广记录
	private View titleLayout; // 标题栏布局
	private PromotionFilterPopupWindow filterPopup; // 记录搜索弹出框

	/**
	 * The page comes from the page field, and this method neither resets nor advances it. When
	 * isFiltering is true, all three conditions are put even if some are empty.
	 */
	final void requestRecords(boolean isFiltering, String username,
			String startTime, String endTime, boolean isMore) {
		TreeMap map = new TreeMap();
		map.put("module", "spreads"); //  模块
		map.put("q", "get_log_list"); // 类
		map.put("method", "get"); // 方法
		map.put("fields", "spreads");
		map.put("spreads_userid", UserInfoCache.getInstance().getUserId(this));
		if (isFiltering) {
			map.put("username", username); // 推荐人
			map.put("dotime1", startTime); // 开始时间
			map.put("dotime2", endTime); // 结束时间
		}
		map.put("page", page + ""); // 页数
		map.put("epage", "12"); // 每页显示条数
		// Writes the whole parameter map, before signing, to the log at error level.
		Log.e("map", map.toString());
		HttpClient.send(RequestSigner.sign(map),
				new PromotionRecordResponseHandler(this, isMore));
	}

	private void initViews() {
		titleLayout = findViewById(R.id.promotionofrecord_title_layout); // 标题
		findViewById(R.id.promotionofrecord_iv_more).setOnClickListener(this);
		findViewById(R.id.promotionofrecord_iv_back).setOnClickListener(this);
		listView = (XListView) findViewById(R.id.promotionofrecord_xListView);

		listView.setOnRefreshListener(new PromotionRefreshListener(this)); // 下刷新
		listView.setOnLoadMoreListener(new PromotionLoadMoreListener(this)); // 上刷新

		listView.setDividerHeight(0); // 设置分割线高度为0
		listView.setDivider(null);

		adapter = new PromotionRecordAdapter(this);
		listView.setAdapter(adapter);

	}

	private void onFilterPopupShown() {

	}

	public void search(String startTime, String endTime, String username) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.username = username;
		// Every search restarts from the first page.
		page = 1;
		// Filtering is on only when at least one of the three conditions is not empty. With all
		// three empty, the request goes out with isFiltering false, so the string arguments of
		// that call are never put into the map.
		if (StringUtils.isEmpty(startTime) && StringUtils.isEmpty(endTime)
				&& StringUtils.isEmpty(username)) {
			searching = false;
			requestRecords(searching, username, endTime, username, false);
		} else {
			searching = true;
			requestRecords(searching, username, startTime, endTime, false);
		}

	}

	// ----------------事件监听------------

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.promotionofrecord_iv_more: // 搜索
			if (filterPopup == null) {
				filterPopup = new PromotionFilterPopupWindow(this, titleLayout);				
			}
			// The popup is made focusable before each show and is shown on every click rather than
			// toggled.
			filterPopup.setFocusable(true);
			filterPopup.show();
			onFilterPopupShown();
			break;
		case R.id.promotionofrecord_iv_back: // 返回
			finish();
			break;
		default:

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first request goes out unfiltered, with searching still false, before setContentView
		// and initViews run.
		requestRecords(searching, "", "", "", false);
		setContentView(R.layout.activity_promotion_of_record);
		initViews();

	}
}
