/*
 * Shows a paged, filterable and sortable list of transfer items, reloading it from the server
 * whenever the filter, sort or page state changes. The fields page, accountStatus, interestRate
 * and orderField hold the current query, and every reload goes through loadList, which signs the
 * parameters and passes the response to TransferListCallback. The sort headers update orderField
 * and the arrow icons, the screening popup feeds applyFilter, and the list's refresh, load-more
 * and item-click listeners receive this fragment. The first load is started in onCreateView before
 * the views are built.
 */
package com.ixsara.deayouonline.borrowing;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.ixsara.deayouonline.activity.CalculatorActivity;
import com.ixsara.deayouonline.activity.MainActivity;
import com.ixsara.deayouonline.adapter.CreditorRightsTransferAdapter;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.model.ScreeningResult;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.view.DialogHolder;
import com.ixsara.deayouonline.view.DyListView;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 债权转让
 */
public class CreditorRightsTransferFragment extends android.support.v4.app.Fragment implements OnClickListener {
	
    DyListView listView;
    CreditorRightsTransferAdapter adapter;
    MainActivity activity;
    private View titleLayout;
    private DialogHolder screeningPopup;
    
    LoadingDialog loadingDialog;
    boolean isBuy;
    private Drawable arrowUpDrawable;
    private Drawable arrowDownDrawable;
    /**
     * Remembered per column, so the money column keeps its last direction when another column is
     * selected and later reselected.
     */
    private boolean moneyDescending = true;
    private boolean interestDescending = true;
    private CheckedTextView defaultCheckBox;
	private CheckedTextView moneyCheckBox;
	private CheckedTextView interestCheckBox;
	
	/**
	 * One-based page number sent to the server; the list is requested ten items per page.
	 */
	int page = 1;
	int totalPage = 1;
	String accountStatus = "";
	String interestRate = "";
	String orderField = "";
	
	/**
	 * Backing list shared with the adapter, so changes to it become visible once the adapter is
	 * notified.
	 */
	ArrayList items = new ArrayList(); 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Starts the request before the views exist; loadList only builds parameters and creates
		// the callback, so it does not need activity or the list view.
		loadList(page, accountStatus, interestRate, orderField, false, true);
		activity = (MainActivity) getActivity();
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.creditorrightstransfer_fragment, null);
		initViews(v);
		return v;
	}

	/**
	 * Keys go into a TreeMap, so the signer receives them in sorted key order; append and
	 * shouldShow are not used here and are only handed to the callback.
	 */
	final void loadList(int page, String accountStatus, String interestRate, String order, final boolean append,
			final boolean shouldShow) {
		TreeMap parameters = new TreeMap();
		parameters.put("module", "borrow");
		parameters.put("q", "change_get_list");
		parameters.put("method", "get");
		parameters.put("status_nid", "now_yes");
		parameters.put("account_status", accountStatus);
		parameters.put("borrow_interestrate", interestRate);
		parameters.put("page", "" + page);
		parameters.put("epage", "10");
		parameters.put("order", order);

		HttpClient.request(RequestSigner.sign(parameters), new TransferListCallback(this, shouldShow, append));
	}

	/**
	 * Any result from a started activity triggers a full reload of the current page with the
	 * current filters and sort, replacing the list.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("aaa", "ccc");
		loadList(page, accountStatus, interestRate, orderField, false, true);
	}

	private void initViews(View v) {

		titleLayout = v.findViewById(R.id.creditorrightstransfer_fragment_title_layout);
		v.findViewById(R.id.creditorrightstransfer_fragment_img_menu).setOnClickListener(this);
		v.findViewById(R.id.creditorrightstransfer_fragment_img_screening).setOnClickListener(this);

		final Resources res = getResources();
		arrowUpDrawable = res.getDrawable(R.drawable.arrow_up);
		arrowDownDrawable = res.getDrawable(R.drawable.arrow_down);
		// setCompoundDrawables draws a drawable within its bounds, so the bounds are set once here
		// to the drawable's natural size before the arrows are used.
		arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());
		arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
		
		v.findViewById(R.id.creditorrightstransfer_default).setOnClickListener(this);
		v.findViewById(R.id.creditorrightstransfer_money).setOnClickListener(this);
		v.findViewById(R.id.creditorrightstransfer_interest).setOnClickListener(this);
		v.findViewById(R.id.creditorrightstransfer_calculator).setOnClickListener(this);
		
		defaultCheckBox = (CheckedTextView) v.findViewById(R.id.creditorrightstransfer_ctv_default);
		// The default ordering is the one selected at start, matching the empty orderField.
		defaultCheckBox.setChecked(true);
		moneyCheckBox = (CheckedTextView) v.findViewById(R.id.creditorrightstransfer_ctv_money);
		interestCheckBox = (CheckedTextView) v.findViewById(R.id.creditorrightstransfer_ctv_interest);
		initListView(v);
	}

	private void initListView(View v) {
		listView = (DyListView) v.findViewById(R.id.creditorrightstransfer_listview);
		listView.setOnItemClickListener(new TransferItemClickListener(this));
		listView.setDividerHeight(0);
		listView.setDivider(null);
		adapter = new CreditorRightsTransferAdapter(getActivity().getLayoutInflater(), activity, items);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new TransferRefreshListener(this));
		listView.setOnLoadMoreListener(new TransferLoadMoreListener(this));
	}
	
	/**
	 * Expects at least two ScreeningResult entries, amount at index 0 and interest rate at index
	 * 1; the sort order is kept and the list restarts at page 1.
	 */
	public void applyFilter(ArrayList filters) {
		ScreeningResult amount = (ScreeningResult) filters.get(0);
		ScreeningResult rate = (ScreeningResult) filters.get(1);
		accountStatus = amount.getValue();
		interestRate = rate.getValue();
		page = 1;
		loadList(page, accountStatus, interestRate, orderField, false, true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.creditorrightstransfer_fragment_img_menu:
			// When the screening popup is open, the menu button closes the popup instead of
			// toggling the side menu.
			if (screeningPopup != null) {
				if ( screeningPopup.isShowing() ) {
					screeningPopup.dismiss();
				}else{
					activity.getMenu().toggle();
				}
			} else {
				activity.getMenu().toggle();
			}
			break;
		case R.id.creditorrightstransfer_fragment_img_screening:
			// The popup is created on first use and reused afterwards.
			if (screeningPopup == null) {
				screeningPopup = new DialogHolder(getActivity(), titleLayout, this, false);
			}
			screeningPopup.toggle();
			break;
		case R.id.creditorrightstransfer_default:
			// Clears both the filters and the sort, but leaves moneyDescending and
			// interestDescending as they were.
			orderField = "";
			accountStatus = "";
			interestRate = "";
			page = 1;
			loadList(page, accountStatus, interestRate, orderField, false, true);
			moneyCheckBox.setCompoundDrawables(null, null, null, null);
			interestCheckBox.setCompoundDrawables(null, null, null, null);
			defaultCheckBox.setChecked(true);
			moneyCheckBox.setChecked(false);
			interestCheckBox.setChecked(false);
			break;
		case R.id.creditorrightstransfer_money:
			page = 1;
			// Tapping the column that is already selected flips its direction; for example, with
			// moneyDescending true the order becomes account_up, the up arrow is shown and the
			// flag turns false.
			if (moneyCheckBox.isChecked()) {
				if (!moneyDescending) {
					orderField = "account_down";
					moneyCheckBox.setCompoundDrawables(null, null, arrowDownDrawable, null);
					moneyDescending = true;
				} else {
					orderField = "account_up";
					moneyCheckBox.setCompoundDrawables(null, null, arrowUpDrawable, null);
					moneyDescending = false;
				}
			} else {
				// Selecting the column from another column reuses its remembered direction without
				// flipping it, and clears the other columns' arrows and checks.
				orderField = moneyDescending ? "account_down" : "account_up";
				if (!moneyDescending) {
					moneyCheckBox.setCompoundDrawables(null, null, arrowUpDrawable, null);
				} else {
					moneyCheckBox.setCompoundDrawables(null, null, arrowDownDrawable, null);
				}
				defaultCheckBox.setCompoundDrawables(null, null, null, null);
				interestCheckBox.setCompoundDrawables(null, null, null, null);
				defaultCheckBox.setChecked(false);
				moneyCheckBox.setChecked(true);
				interestCheckBox.setChecked(false);
			}
			// Every sort change restarts at page 1 with append false, so the list is replaced
			// rather than extended.
			loadList(page, accountStatus, interestRate, orderField, false, true);
			break;
		case R.id.creditorrightstransfer_interest:
			page = 1;
			// Works like the money column, using the apr_down and apr_up order values and its own
			// direction flag.
			if (interestCheckBox.isChecked()) {
				if (!interestDescending) {
					orderField = "apr_down";
					interestCheckBox.setCompoundDrawables(null, null, arrowDownDrawable, null);
					interestDescending = true;
				} else {
					orderField = "apr_up";
					interestCheckBox.setCompoundDrawables(null, null, arrowUpDrawable, null);
					interestDescending = false;
				}
			} else {
				orderField = interestDescending ? "apr_down" : "apr_up";
				if (!interestDescending) {
					interestCheckBox.setCompoundDrawables(null, null, arrowUpDrawable, null);
				} else {
					interestCheckBox.setCompoundDrawables(null, null, arrowDownDrawable, null);
				}
				defaultCheckBox.setCompoundDrawables(null, null, null, null);
				moneyCheckBox.setCompoundDrawables(null, null, null, null);
				defaultCheckBox.setChecked(false);
				moneyCheckBox.setChecked(false);
				interestCheckBox.setChecked(true);
			}
			loadList(page, accountStatus, interestRate, orderField, false, true);
			break;
		case R.id.creditorrightstransfer_calculator:
			activity.startActivity(new Intent(activity, CalculatorActivity.class));
			break;
		}
	}
}
