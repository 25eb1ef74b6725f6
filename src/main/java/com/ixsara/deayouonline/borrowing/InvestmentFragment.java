/*
 * Investment list screen with a header card for one product and a paged, sortable, filterable list
 * below it. onCreateView starts the header detail request and the first list request, then
 * inflates the layout and binds views. The response handlers write straight into this fragment's
 * package-private views and fields, so those views must be bound before any result is applied.
 * Sorting, filtering and activity results keep their state in fields (orderBy, the four filter
 * strings, page). Each of them resets page to 1 and reloads with append false, which replaces the
 * list contents.
 */
package com.ixsara.deayouonline.borrowing;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsara.deayouonline.activity.CalculatorActivity;
import com.ixsara.deayouonline.activity.InvestmentCurrentDetailsActivity;
import com.ixsara.deayouonline.activity.MainActivity;
import com.ixsara.deayouonline.adapter.InvestmentAdapter;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.model.BorrowRecord;
import com.ixsara.deayouonline.model.ScreeningResult;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.deayouonline.view.DialogHolder;
import com.ixsara.deayouonline.view.DyListView;
import com.ixsara.deayouonline.view.RoundProgressBar;
import com.ixsara.xinjinsuo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 投资列表
 */
public class InvestmentFragment extends Fragment implements View.OnClickListener {
	// 菜单栏
	private View titleLayout;
	// 默认
	private CheckedTextView defaultCheckBox;
	// 开放金额
	private CheckedTextView moneyCheckBox;
	// 借款利息
	private CheckedTextView interestCheckBox;
	// 投资进度
	private CheckedTextView progressCheckBox;
	// 投资期限
	private CheckedTextView timelimitCheckBox;

	/**
	 * Shared by all four sort columns; the arrow beside the active column shows its current
	 * direction.
	 */
	private Drawable arrowUpDrawable;
	private Drawable arrowDownDrawable;
	// 筛选菜单
	private DialogHolder screeningPopup;
	// 金额排序可按升降显示
	private boolean moneyOrderDown = true;
	// 利息排序可按升降显示
	private boolean interestOrderDown = true;
	// 进度排序可按升降显示
	private boolean scaleOrderDown = true;
	// 期限排序可按升降显示
	private boolean periodOrderDown = true;
	// 页数
	int page = 1;
	// 总页数
	int totalPage;
	// 标的类型
	String borrowTypeFilter = "";
	// 筛选类别
	String accountStatusFilter = "";
	// 借款利率
	String interestRateFilter = "";
	// 借款期限
	String spreadMonthFilter = "";
	// 排序方式
	String orderBy = "";
	/**
	 * Filled by the detail response handler. borrowNid, typeName and borrowType, together with
	 * awardScale, are passed on when the header card is clicked, and they are null (awardScale
	 * 0.0) until that response arrives.
	 */
	String borrowPassword;
	String borrowNid;
	String statusTypeName;
	String typeName;
	String borrowType;

	/**
	 * Keeps exactly two decimals, so 0.5 prints as 0.50 and 1.2345 as 1.23.
	 */
	DecimalFormat moneyFormat;
	double awardScale;
	int awardAccount;
	/**
	 * Set by the item click listener for each non-current product and passed on as the isbuy
	 * extra.
	 */
	boolean isBuy;
	/**
	 * Assigned in onCreateView; used to toggle the side menu and as the context for activities
	 * launched from this screen.
	 */
	MainActivity mainActivity;

	/**
	 * Header card views, bound in bindHeadViews and written by the detail response handler.
	 */
	TextView titleView;
	TextView rateView;
	TextView timeView;
	TextView moneyView;
	private ImageView headMarkView;
	private TextView bonusView;
	RoundProgressBar progressBar;
	/**
	 * 列表
	 */
	DyListView listView;

	private View headView;

	/**
	 * ListView数据项
	 */
	ArrayList<BorrowRecord> items = new ArrayList<BorrowRecord>();
	/**
	 * ListView数据适配器
	 */
	InvestmentAdapter listAdapter;

	/**
	 * Created by whichever response handler's onStart finds it null first, then reused by both
	 * handlers.
	 */
	LoadingDialog loadingDialog;

	/**
	 * Requests the single product shown in the header card; the TreeMap keeps the parameters in
	 * key order before they are passed to RequestSigner.sign.
	 */
	private void loadDetail() {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("module", "huoqi");
		map.put("q", "get_index_one");
		map.put("method", "get");
		HttpClient.request(RequestSigner.sign(map),
				new InvestmentDetailResponseHandler(this));
	}

	/**
	 * Wires the title bar buttons, the five sort columns and the calculator entry to this
	 * fragment's onClick, then sets up the list.
	 */
	private void bindViews(View v) {
		titleLayout = v
				.findViewById(R.id.investment_fragment_title_layout);
		v.findViewById(R.id.investment_fragment_img_menu).setOnClickListener(
				this);
		v.findViewById(R.id.investment_fragment_img_screening)
				.setOnClickListener(this);
		Resources res = getResources();
		arrowUpDrawable = res.getDrawable(R.drawable.arrow_up);
		arrowDownDrawable = res.getDrawable(R.drawable.arrow_down);
		// setCompoundDrawables draws a drawable at its own bounds, so without these bounds the
		// sort arrows would have zero size and not appear.
		arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(),
				arrowUpDrawable.getMinimumHeight());
		arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(),
				arrowDownDrawable.getMinimumHeight());
		v.findViewById(R.id.investment_default).setOnClickListener(this);
		v.findViewById(R.id.investment_money).setOnClickListener(this);
		v.findViewById(R.id.investment_interest).setOnClickListener(this);
		v.findViewById(R.id.investment_progress).setOnClickListener(this);
		v.findViewById(R.id.investment_timelimit).setOnClickListener(this);
		v.findViewById(R.id.investment_calculator).setOnClickListener(this);
		defaultCheckBox = (CheckedTextView) v
				.findViewById(R.id.investment_ctv_default);
		// Starts checked to match the empty initial orderBy.
		defaultCheckBox.setChecked(true);
		moneyCheckBox = (CheckedTextView) v
				.findViewById(R.id.investment_ctv_money);
		interestCheckBox = (CheckedTextView) v
				.findViewById(R.id.investment_ctv_interest);
		progressCheckBox = (CheckedTextView) v
				.findViewById(R.id.investment_ctv_progress);
		timelimitCheckBox = (CheckedTextView) v
				.findViewById(R.id.investment_ctv_timelimit);
		initListView(v);

	}

	/**
	 * The card itself is clickable and opens the current product's details through onClick.
	 */
	private void bindHeadViews(ViewGroup vg) {
		headView = vg.findViewById(R.id.investment_fragment_head);
		headView.setOnClickListener(this);
		headMarkView = (ImageView) headView
				.findViewById(R.id.investment_fragment_head_img_mark);
		headMarkView.setImageResource(R.drawable.huoqi);
		titleView = (TextView) headView
				.findViewById(R.id.investment_fragment_head_tv_title);
		bonusView = (TextView) headView
				.findViewById(R.id.investment_fragment_head_tv_bonus);
		rateView = (TextView) headView
				.findViewById(R.id.investment_fragment_head_tv_interestRate);
		timeView = (TextView) headView
				.findViewById(R.id.investment_fragment_head_tv_time);
		moneyView = (TextView) headView
				.findViewById(R.id.investment_fragment_head_tv_money);
		progressBar = (RoundProgressBar) headView
				.findViewById(R.id.investment_fragment_head_pb_progress);

	}

	/**
	 * Requests one page of the invest list. The page number is read from the page field rather
	 * than a parameter, so callers set page first. With append false the handler clears items
	 * before adding the result; with append true it adds after the existing rows. The orderBy
	 * parameter shadows the field of the same name.
	 */
	final void loadList(String orderBy, boolean append, String accountStatus,
			String spreadMonth, String borrowType, String interestRate,
			boolean showLoading) {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("module", "borrow");
		map.put("q", "get_list");
		map.put("method", "get");
		map.put("page", page + "");
		map.put("epage", "10");
		// Always sent, even when empty, as it is for the default column.
		map.put("order", orderBy);
		map.put("new_user_id", UserInfoCache.getInstance().getUserId(getActivity()));
		map.put("query_type", "invest");
		map.put("status_nid", "invest");
		// Each filter is sent only when non-empty, so a cleared filter drops its key instead of
		// sending an empty value.
		if (!StringUtils.isEmpty(accountStatus))
			map.put("account_status", accountStatus);
		if (!StringUtils.isEmpty(spreadMonth))
			map.put("spread_month", spreadMonth);
		if (!StringUtils.isEmpty(borrowType))
			map.put("borrow_type", borrowType);
		if (!StringUtils.isEmpty(interestRate))
			map.put("borrow_interestrate", interestRate);
		HttpClient.request(RequestSigner.sign(map),
				new InvestmentListResponseHandler(this, showLoading, append));
	}

	/**
	 * The adapter wraps the items list itself, so the response handler changes items and then
	 * calls notifyDataSetChanged. Refresh, load-more and item-click behaviour live in separate
	 * listener classes that hold this fragment.
	 */
	private void initListView(View v) {
		listView = (DyListView) v.findViewById(R.id.investment_listview);
		listView.setDividerHeight(0);
		listAdapter = new InvestmentAdapter(getActivity().getLayoutInflater(), getActivity(), items);
		listView.setAdapter(listAdapter);
		listView.setOnRefreshListener(new InvestmentRefreshListener(this));
		listView.setOnLoadMoreListener(new InvestmentLoadMoreListener(this));
		listView.setOnItemClickListener(new InvestmentItemClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must exist before the detail response is formatted.
		moneyFormat = new DecimalFormat("######0.00");
		// Both requests start before the layout is inflated, and their handlers expect the views
		// bound below to be ready when results are applied.
		loadDetail();
		loadList(orderBy, false, accountStatusFilter, spreadMonthFilter,
				borrowTypeFilter, interestRateFilter, true);
		mainActivity = (MainActivity) getActivity();

		ViewGroup vg = (ViewGroup) inflater.inflate(
				R.layout.investment_fragment, null);
		bindHeadViews(vg);
		bindViews(vg);
		return vg;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning activity, whatever its request or result code, reloads from the first page
		// with the current sort and filters.
		page = 1;
		loadList(orderBy, false, accountStatusFilter, spreadMonthFilter,
				borrowTypeFilter, interestRateFilter, true);
	}

	/**
	 * 筛选完成之后回调方法，加载筛选结果信息
	 */
	public void applyFilter(ArrayList<ScreeningResult> results) {
		// Expects at least four results in this fixed order: type, amount, rate, period; fewer
		// makes get throw IndexOutOfBoundsException. The amount result feeds accountStatusFilter.
		ScreeningResult type = results.get(0);
		ScreeningResult amount = results.get(1);
		ScreeningResult rate = results.get(2);
		ScreeningResult period = results.get(3);
		borrowTypeFilter = type.getValue();
		accountStatusFilter = amount.getValue();
		interestRateFilter = rate.getValue();
		spreadMonthFilter = period.getValue();
		page = 1;
		loadList(orderBy, false, accountStatusFilter, spreadMonthFilter,
				borrowTypeFilter, interestRateFilter, true);
	}

	@Override
	public void onClick(View v) {
		// Sort columns share one pattern. Clicking the column that is already checked flips its
		// direction, while clicking another column checks it alone and reuses that column's last
		// direction. For money, starting with moneyOrderDown true and the column unchecked: the
		// first click sends account_down with a down arrow, the second sends account_up with an up
		// arrow, and the third sends account_down again.
		switch (v.getId()) {
		case R.id.investment_fragment_img_menu:
			// While the filter popup is open, the menu button closes it instead of toggling the
			// side menu.
			if (screeningPopup != null) {
				if (screeningPopup.isShowing()) {
					screeningPopup.dismiss();
				} else {
					mainActivity.getMenu().toggle();
				}
			} else {
				mainActivity.getMenu().toggle();
			}
			break;
		case R.id.investment_fragment_img_screening:
			// The popup is built once, anchored to the title bar, and reused on later clicks.
			if (screeningPopup == null) {
				screeningPopup = new DialogHolder(getActivity(), titleLayout, this,
						true);
			}
			screeningPopup.toggle();
			break;
		case R.id.investment_calculator:
			mainActivity.startActivity(new Intent(mainActivity,
					CalculatorActivity.class));
			break;
		case R.id.investment_fragment_head:
			// Opens the header product using the fields saved from the detail response.
			Intent intent = new Intent(mainActivity,
					InvestmentCurrentDetailsActivity.class);
			intent.putExtra("borrow_nid", borrowNid);
			intent.putExtra("typeName", typeName);
			intent.putExtra("borrow_type", borrowType);
			intent.putExtra("scale", awardScale);
			intent.putExtra("type", "huoqi");
			startActivity(intent);
			break;
		case R.id.investment_default:
			// An empty orderBy returns to the default column. Arrows are cleared from every sort
			// column, but the direction flags are kept, so a later column click resumes that
			// column's previous direction.
			orderBy = "";
			page = 1;
			loadList(orderBy, false, accountStatusFilter, spreadMonthFilter,
					borrowTypeFilter, interestRateFilter, true);
			moneyCheckBox.setCompoundDrawables(null, null, null, null);
			interestCheckBox.setCompoundDrawables(null, null, null, null);
			progressCheckBox.setCompoundDrawables(null, null, null, null);
			timelimitCheckBox.setCompoundDrawables(null, null, null, null);
			defaultCheckBox.setChecked(true);
			moneyCheckBox.setChecked(false);
			interestCheckBox.setChecked(false);
			progressCheckBox.setChecked(false);
			timelimitCheckBox.setChecked(false);
			break;
		case R.id.investment_money:
			page = 1;
			if (moneyCheckBox.isChecked()) {
				if (!moneyOrderDown) {
					moneyCheckBox.setCompoundDrawables(null, null,
							arrowDownDrawable, null);
					moneyOrderDown = true;
					orderBy = "account_down";
				} else {
					moneyCheckBox.setCompoundDrawables(null, null,
							arrowUpDrawable, null);
					moneyOrderDown = false;
					orderBy = "account_up";
				}
			} else {
				// Switching to this column keeps its remembered direction instead of flipping it,
				// and clears the other columns' arrows and checks.
				orderBy = moneyOrderDown ? "account_down" : "account_up";
				if (!moneyOrderDown) {
					moneyCheckBox.setCompoundDrawables(null, null,
							arrowUpDrawable, null);
				} else {
					moneyCheckBox.setCompoundDrawables(null, null,
							arrowDownDrawable, null);
				}
				defaultCheckBox.setCompoundDrawables(null, null, null, null);
				interestCheckBox.setCompoundDrawables(null, null, null, null);
				progressCheckBox.setCompoundDrawables(null, null, null, null);
				timelimitCheckBox.setCompoundDrawables(null, null, null, null);
				defaultCheckBox.setChecked(false);
				moneyCheckBox.setChecked(true);
				interestCheckBox.setChecked(false);
				progressCheckBox.setChecked(false);
				timelimitCheckBox.setChecked(false);
			}
			// Reloads in every branch, including a direction flip on the active column.
			loadList(orderBy, false, accountStatusFilter, spreadMonthFilter,
					borrowTypeFilter, interestRateFilter, true);
			break;
		case R.id.investment_interest:
			page = 1;
			// Same toggle as the money column, driven by interestOrderDown and the apr_ order
			// values.
			if (interestCheckBox.isChecked()) {
				if (!interestOrderDown) {
					interestCheckBox.setCompoundDrawables(null, null,
							arrowDownDrawable, null);
					interestOrderDown = true;
					orderBy = "apr_down";
				} else {
					interestCheckBox.setCompoundDrawables(null, null,
							arrowUpDrawable, null);
					interestOrderDown = false;
					orderBy = "apr_up";
				}
			} else {
				// Coming from another column, the last interest direction is reused.
				orderBy = interestOrderDown ? "apr_down" : "apr_up";
				if (!interestOrderDown) {
					interestCheckBox.setCompoundDrawables(null, null,
							arrowUpDrawable, null);
				} else {
					interestCheckBox.setCompoundDrawables(null, null,
							arrowDownDrawable, null);
				}
				defaultCheckBox.setCompoundDrawables(null, null, null, null);
				moneyCheckBox.setCompoundDrawables(null, null, null, null);
				progressCheckBox.setCompoundDrawables(null, null, null, null);
				timelimitCheckBox.setCompoundDrawables(null, null, null, null);
				defaultCheckBox.setChecked(false);
				moneyCheckBox.setChecked(false);
				interestCheckBox.setChecked(true);
				progressCheckBox.setChecked(false);
				timelimitCheckBox.setChecked(false);
			}
			loadList(orderBy, false, accountStatusFilter, spreadMonthFilter,
					borrowTypeFilter, interestRateFilter, true);
			break;
		case R.id.investment_progress:
			page = 1;
			// Same toggle again, driven by scaleOrderDown and the scale_ order values.
			if (progressCheckBox.isChecked()) {
				if (!scaleOrderDown) {
					progressCheckBox.setCompoundDrawables(null, null,
							arrowDownDrawable, null);
					scaleOrderDown = true;
					orderBy = "scale_down";
				} else {
					progressCheckBox.setCompoundDrawables(null, null,
							arrowUpDrawable, null);
					scaleOrderDown = false;
					orderBy = "scale_up";
				}
			} else {
				orderBy = scaleOrderDown ? "scale_down" : "scale_up";
				if (!scaleOrderDown) {
					progressCheckBox.setCompoundDrawables(null, null,
							arrowUpDrawable, null);
				} else {
					progressCheckBox.setCompoundDrawables(null, null,
							arrowDownDrawable, null);
				}
				defaultCheckBox.setCompoundDrawables(null, null, null, null);
				moneyCheckBox.setCompoundDrawables(null, null, null, null);
				interestCheckBox.setCompoundDrawables(null, null, null, null);
				timelimitCheckBox.setCompoundDrawables(null, null, null, null);
				defaultCheckBox.setChecked(false);
				moneyCheckBox.setChecked(false);
				interestCheckBox.setChecked(false);
				progressCheckBox.setChecked(true);
				timelimitCheckBox.setChecked(false);
			}
			loadList(orderBy, false, accountStatusFilter, spreadMonthFilter,
					borrowTypeFilter, interestRateFilter, true);
			break;
		case R.id.investment_timelimit:
			page = 1;

			// Same toggle again, driven by periodOrderDown and the period_ order values.
			if (timelimitCheckBox.isChecked()) {
				if (!periodOrderDown) {
					timelimitCheckBox.setCompoundDrawables(null, null,
							arrowDownDrawable, null);
					periodOrderDown = true;
					orderBy = "period_down";
				} else {
					timelimitCheckBox.setCompoundDrawables(null, null,
							arrowUpDrawable, null);
					periodOrderDown = false;
					orderBy = "period_up";
				}
			} else {
				orderBy = periodOrderDown ? "period_down" : "period_up";
				if (!periodOrderDown) {
					timelimitCheckBox.setCompoundDrawables(null, null,
							arrowUpDrawable, null);
				} else {
					timelimitCheckBox.setCompoundDrawables(null, null,
							arrowDownDrawable, null);
				}
				defaultCheckBox.setCompoundDrawables(null, null, null, null);
				moneyCheckBox.setCompoundDrawables(null, null, null,
						null);
				interestCheckBox.setCompoundDrawables(null, null, null,
						null);
				progressCheckBox
						.setCompoundDrawables(null, null, null, null);
				defaultCheckBox.setChecked(false);
				moneyCheckBox.setChecked(false);
				interestCheckBox.setChecked(false);
				progressCheckBox.setChecked(false);
				timelimitCheckBox.setChecked(true);
			}
			// Page was reset above, so this reload replaces the list with the first page in the
			// new order.
			loadList(orderBy, false, accountStatusFilter, spreadMonthFilter,
					borrowTypeFilter, interestRateFilter, true);
			break;
		}
	}

}
