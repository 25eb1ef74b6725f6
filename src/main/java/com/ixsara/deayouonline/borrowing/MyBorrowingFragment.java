/*
 * Shows a user's borrowing page: five available-amount figures and a grid of loan types fetched
 * from the server. onCreateView binds the views and builds the grid, which starts loadAmounts.
 * Only when that amount response parses does it call loadTypeList, so the two requests run one
 * after the other. The items list is shared by reference with BorrowGridAdapter, and the type
 * request fills it and then notifies the adapter; both requests share one loading dialog.
 */
package com.ixsara.deayouonline.borrowing;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.ixsara.deayouonline.activity.MainActivity;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.model.CountInfo;
import com.ixsara.deayouonline.model.LoanType;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.deayouonline.view.MyGridView;
import com.ixsara.xinjinsuo.R;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.TreeMap;

public class MyBorrowingFragment extends Fragment implements OnClickListener {
	private TextView availableCreditTv;
	private TextView warrantyTv;
	private TextView mortgageTv;
	private TextView transferTv;
	private TextView netValueTv;
	private MyGridView gridView;
	/**
	 * Same list object the adapter reads, so it must be filled in place and only with CountInfo,
	 * which the adapter casts each element to.
	 */
	ArrayList items;
	// 对话框
	LoadingDialog loadingDialog;
	BorrowGridAdapter adapter;
	// 底层activity对象
	MainActivity mainActivity;
	/**
	 * Kept so BorrowGridAdapter can inflate grid cells through this fragment.
	 */
	LayoutInflater inflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainActivity = (MainActivity) getActivity();
		this.inflater = inflater;
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.myborrowing_fragment, null);
		bindViews(view);

		// Must come after bindViews, because setupGrid uses gridView and the amount response later
		// writes into the bound text views.
		setupGrid();
		return view;
	}

	private void setupGrid() {
		// A fresh list is handed to the adapter before loadAmounts runs; loadAmounts then only
		// clears this same list, so the adapter keeps reading it.
		items = new ArrayList<>();
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new BorrowGridAdapter(this, items);
		gridView.setAdapter(adapter);
		// Every cell gives the same toast, whatever position is tapped, saying loans must be
		// published on the website.
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ToastUtil.show("手机端暂不支持借款标发布，请登录网站发布借款");
			}
		});
		loadAmounts();
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	private void bindViews(View view) {
		availableCreditTv = (TextView) view
				.findViewById(R.id.Available_credit_limit_tv);
		netValueTv = (TextView) view
				.findViewById(R.id.Net_value_of_available_credit_tv);
		warrantyTv = (TextView) view
				.findViewById(R.id.Available_for_warranties_tv);
		mortgageTv = (TextView) view
				.findViewById(R.id.Mortgage_credit_available_tv);
		transferTv = (TextView) view
				.findViewById(R.id.Available_transfer_credits_tv);
		gridView = (MyGridView) view.findViewById(R.id.myborrowing_gv);
		view.findViewById(R.id.myborrowing_fragment_img_menu)
				.setOnClickListener(this);
	}

	/**
	 * Clears the grid list, then requests the five amounts for the cached user id. On success it
	 * shows them and starts loadTypeList; a missing key or bad JSON throws JSONException, which is
	 * only printed, so neither the amounts nor the type grid appear.
	 */
	protected void loadAmounts() {
		if (items == null) {
			items = new ArrayList<>();
		} else {
			items.clear();
		}
		// TreeMap keeps keys sorted, so the URL gets the same parameter order regardless of
		// insertion order; loadTypeList inserts in a different order and still gets sorted keys.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("module", "borrow");
		params.put("method", "get");
		params.put("q", "mobile_get_amount_user");
		params.put("user_id", UserInfoCache.getInstance().getUserId(mainActivity));
		String url = RequestSigner.buildUrl(params);
		HttpClient.request(url, new BaseHttpHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				JSONObject obj;
				try {
					obj = new JSONObject(response);
					String credit_use = obj.getString("credit_use");
					String worth = obj.getString("worth");
					String vouch_use = obj.getString("vouch_use");
					String pawn_use = obj.getString("pawn_use");
					String vest_use = obj.getString("vest_use");
					showAmounts(credit_use, worth, vouch_use, pawn_use, vest_use);
					loadTypeList();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String message) {
				ToastUtil.show(message);
				super.onFailure(error, message);
			}

			@Override
			public void onStart(String url) {
				// The dialog is created on the first request's start and reused by later requests,
				// including loadTypeList.
				if (loadingDialog == null) {
					loadingDialog = LoadingDialog.create(mainActivity);
				}
				loadingDialog.show();
				super.onStart(url);
			}

			@Override
			public void onFinish(String url) {
				loadingDialog.dismiss();
				super.onFinish(url);
			}
		});
		// The URL string is already built, so clearing the map here does not change the request in
		// flight.
		params.clear();
	}

	/**
	 * Fetches the loan types with limit all and status 1, adds one grid cell per entry of the
	 * response's list array in server order, then notifies the adapter once. If an entry fails to
	 * parse, cells added before it stay in items but the adapter is not notified.
	 */
	final void loadTypeList() {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("method", "get");
		params.put("q", "mobile_get_type_list");
		params.put("module", "borrow");
		params.put("limit", "all");
		params.put("status", "1");
		params.put("user_id", UserInfoCache.getInstance().getUserId(mainActivity));
		String url = RequestSigner.buildUrl(params);
		HttpClient.request(url, new BaseHttpHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				JSONObject obj = null;
				try {
					obj = new JSONObject(response);
					JSONArray jsonArray = obj.getJSONArray("list");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jObject = (JSONObject) jsonArray.get(i);
						// The nid is stored on the item as well, because several nids map to the
						// same LoanType and would otherwise look alike.
						LoanType type = parseType(jObject.getString("nid"));
						CountInfo countInfo = buildItem(type, jObject.getString("nid"));
						items.add(countInfo);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String message) {
				ToastUtil.show(message);
				super.onFailure(error, message);
			}

			@Override
			public void onStart(String url) {
				if (loadingDialog == null) {
					loadingDialog = LoadingDialog.create(mainActivity);
				}
				loadingDialog.show();
				super.onStart(url);
			}

			@Override
			public void onFinish(String url) {
				loadingDialog.dismiss();
				super.onFinish(url);
			}
		});
		params.clear();
	}

	/**
	 * Each raw amount string from the server is shown with the yuan suffix added by formatYuan.
	 */
	final void showAmounts(String credit_use, String worth, String vouch_use, String pawn_use, String vest_use) {
		availableCreditTv.setText(formatYuan(credit_use));
		netValueTv.setText(formatYuan(worth));
		warrantyTv.setText(formatYuan(vouch_use));
		mortgageTv.setText(formatYuan(pawn_use));
		transferTv.setText(formatYuan(vest_use));
	}

	/**
	 * Appends 元 and passes sizeSpan the range of that last character with 35; for example "1200"
	 * becomes "1200元" of length 5, so the range is 4 to 5. The number itself is not parsed or
	 * checked.
	 */
	private SpannableString formatYuan(String money) {
		money += "元";
		return StringUtils.sizeSpan(money, money.length() - 1, money.length(), 35);
	}

	/**
	 * Maps a server nid to a display type; twelve nids fold onto seven types, e.g. both "pawn" and
	 * "carloan" give Mortgage_the. Any other nid returns null.
	 */
	protected LoanType parseType(String nid) {
		LoanType loanType = null;
		if (nid.equals("credit")) {
			loanType = LoanType.Credit_the;
		} else if (nid.equals("worth")) {
			loanType = LoanType.Standard_the;
		} else if (nid.equals("day")) {
			loanType = LoanType.Day_the;
		} else if (nid.equals("vouch")) {
			loanType = LoanType.Guarantee_the;
		} else if (nid.equals("pawn")) {
			loanType = LoanType.Mortgage_the;
		} else if (nid.equals("second")) {
			loanType = LoanType.Second_the;
		} else if (nid.equals("roam")) {
			loanType = LoanType.Transfer_the;
		} else if (nid.equals("vouchers")) {
			loanType = LoanType.Second_the;
		}  else if (nid.equals("carloan")) {
			loanType = LoanType.Mortgage_the;
		}else if (nid.equals("houseloan")) {
			loanType = LoanType.Guarantee_the;
		}  else if (nid.equals("workloan")) {
			loanType = LoanType.Day_the;
		}  else if (nid.equals("credits")) {
			loanType = LoanType.Standard_the;
		}
		return loanType;
	}

	/**
	 * Builds one grid cell with the icon, background drawable and title chosen by type. A null
	 * type from an unknown nid skips the switch, so only the nid is set and the other fields keep
	 * CountInfo's defaults.
	 */
	private CountInfo buildItem(LoanType type, String nid) {
		CountInfo countInfo = new CountInfo();
		if (type != null) {
			switch (type) {
			case Guarantee_the:
				countInfo.setIconRes(R.drawable.guarantee_the_icon);
				countInfo.setBackgroundRes(R.drawable.guarantee_the_selector);
				countInfo.setTitle(getResources().getString(R.string.Guarantee_the));
				break;
			case Credit_the:
				countInfo.setIconRes(R.drawable.credit_the_icon);
				countInfo.setBackgroundRes(R.drawable.credit_the_selector);
				countInfo.setTitle(getResources().getString(R.string.Credit_the));
				break;
			case Standard_the:
				countInfo.setIconRes(R.drawable.standard_the_icon);
				countInfo.setBackgroundRes(R.drawable.standard_the_selector);
				countInfo.setTitle(getResources().getString(R.string.Standard_the));
				break;
			case Mortgage_the:
				countInfo.setIconRes(R.drawable.mortgage_the_icon);
				countInfo.setBackgroundRes(R.drawable.mortgage_the_selector);
				countInfo.setTitle(getResources().getString(R.string.Mortgage_the));
				break;
			case Transfer_the:
				countInfo.setIconRes(R.drawable.transfer_the_icon);
				countInfo.setBackgroundRes(R.drawable.transfer_the_selector);
				countInfo.setTitle(getResources().getString(R.string.Transfer_the));
				break;
			case Day_the:
				countInfo.setIconRes(R.drawable.day_the_icon);
				countInfo.setBackgroundRes(R.drawable.day_the_selector);
				countInfo.setTitle(getResources().getString(R.string.Day_the));
				break;
			case Second_the:
				countInfo.setIconRes(R.drawable.second_the_icon);
				countInfo.setBackgroundRes(R.drawable.second_the_selector);
				countInfo.setTitle(getResources().getString(R.string.Second_the));
				break;
			default:
				break;
			}
		}
		countInfo.setNid(nid);
		return countInfo;
	}

	/**
	 * These lifecycle overrides only log and then delegate to the superclass.
	 */
	@Override
	public void onAttach(Activity activity) {
		Log.e("onAttach", "onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		Log.e("onHiddenChanged", "" + hidden);
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		Log.e("onResume()", "onResume()");
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		// bindViews registers only the menu image with this listener; a tap calls toggle on the
		// activity's menu.
		switch (view.getId()) {
		case R.id.myborrowing_fragment_img_menu:
			mainActivity.getMenu().toggle();
			break;

		default:
			break;
		}
	}
}
