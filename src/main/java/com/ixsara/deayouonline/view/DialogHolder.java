/*
 * Drop-down filter panel for the investment lists. On construction it sends a request for either
 * the tender filter set or the transfer filter set, and inflates the panel. toggle shows the panel
 * below the anchor or hides it. The confirm button gathers each screen view's selection in a fixed
 * order, passes the list to the calling fragment's applyFilter and closes the panel. submitFilters
 * reads the screen view fields directly, so they must be set before confirm is pressed.
 */
package com.ixsara.deayouonline.view;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.astuetz.PagerSlidingTabStrip;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.borrowing.CreditorRightsTransferFragment;
import com.ixsara.deayouonline.borrowing.InvestmentFragment;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class DialogHolder extends PopupWindow implements
		android.view.View.OnClickListener {
	Activity activity;
	private View contentView, anchorView;
	private View leftLayout;
	LoadingDialog loadingDialog;
	ViewPager viewPager;
	PagerSlidingTabStrip tabStrip;
	LoanTypeScreenView loanTypeScreen;
	MoneyScreenView moneyScreen;
	RateScreenView rateScreen;
	DateScreenView dateScreen;
	ArrayList pages = new ArrayList();
	private ArrayList selectedFilters = new ArrayList();
	String[] tabIds, tabTitles;
	/**
	 * Holds the most recently constructed holder, because each constructor call overwrites it.
	 */
	public static PopupWindow instance;
	private Object callerTarget;
	boolean isTender;

	public DialogHolder(Activity activity, View anchorView,
			Object callerTarget, boolean isTender) {
		// The anchor view is only a placeholder content view for PopupWindow; showPopup swaps in
		// the inflated panel.
		super(anchorView, 500, 500);
		instance = this;
		this.isTender = isTender;
		this.activity = activity;
		this.anchorView = anchorView;
		this.callerTarget = callerTarget;
		if (isTender) {
			loadFilters("tender_invest_filters");
		} else {
			loadFilters("change_now_yes_filters");
		}
		contentView = this.activity.getLayoutInflater().inflate(
				R.layout.screening_pop, null);
		leftLayout = contentView.findViewById(R.id.left_layout);
		leftLayout.setOnClickListener(this);
		contentView.findViewById(R.id.screening_btn_determine)
				.setOnClickListener(this);
		tabStrip = (PagerSlidingTabStrip) contentView
				.findViewById(R.id.screening_TabPageIndicator);
		viewPager = (ViewPager) contentView
				.findViewById(R.id.screening_viewPage);
	}

	private void loadFilters(String type) {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("module", "borrow");
		params.put("q", type);
		params.put("method", "get");
		params.put("status", "1");
		// The parameters sit in a TreeMap, so RequestSigner.sign receives them in key order; the
		// reply goes to FilterListCallback along with this holder.
		HttpClient.request(RequestSigner.sign(params),
				new FilterListCallback(this));
	}

	private void showPopup() {
		setWidth(activity.getWindowManager().getDefaultDisplay().getWidth());
		// The popup spans the screen width and the display height minus the anchor's height, so it
		// covers the area below the anchor.
		setHeight(activity.getWindowManager().getDefaultDisplay().getHeight()
				- anchorView.getHeight());
		setFocusable(false);
		setContentView(contentView);
		setAnimationStyle(R.style.Investment_PopupAnimation);
		showAsDropDown(anchorView, 0, 0);
	}

	private void submitFilters() {
		selectedFilters.clear();
		if (isTender) {
			// The receiver sees this order: loan type, money, rate and date in tender mode, and
			// only money and rate otherwise.
			selectedFilters.add(loanTypeScreen.getSelection());
			selectedFilters.add(moneyScreen.getSelection());
			selectedFilters.add(rateScreen.getSelection());
			selectedFilters.add(dateScreen.getSelection());
		} else {
			selectedFilters.add(moneyScreen.getSelection());
			selectedFilters.add(rateScreen.getSelection());
		}
		// Callers other than these two fragments get no callback, but the popup still closes.
		if (callerTarget instanceof InvestmentFragment) {
			((InvestmentFragment) callerTarget).applyFilter(selectedFilters);
		} else if (callerTarget instanceof CreditorRightsTransferFragment) {
			((CreditorRightsTransferFragment) callerTarget)
					.applyFilter(selectedFilters);
		}
		dismiss();

	}

	public void toggle() {
		if (isShowing()) {
			leftLayout.setBackgroundColor(Color.TRANSPARENT);
			dismiss();
		} else {
			showPopup();
			// Semi-transparent black (alpha 0x77) dims the left area while the panel is open, and
			// toggle resets it to transparent when it closes the panel.
			leftLayout.setBackgroundColor(0x77000000);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_layout:
			dismiss();
			break;
		case R.id.screening_btn_determine:
			submitFilters();
			break;
		}
	}
}
