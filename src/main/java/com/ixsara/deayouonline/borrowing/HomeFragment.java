/*
 * Builds the home page: a looping banner pager, a borrow preview panel, shortcut buttons and an
 * editable grid of function items. onCreateView sends the preview and banner requests, then binds
 * views whose fields the package's callbacks and listeners write into directly. Banner state lives
 * in three parallel lists indexed by banner number, and edit mode is a per-item flag kept in sync
 * by toggling all items at once. Top-up and withdrawal shortcuts first query the user's escrow
 * registration, and their callbacks decide where to go next.
 */
package com.ixsara.deayouonline.borrowing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixsara.deayouonline.activity.CalculatorActivity;
import com.ixsara.deayouonline.activity.MainActivity;
import com.ixsara.deayouonline.activity.RealtimeFinancialActivity;
import com.ixsara.deayouonline.adapter.BannerPagerAdapter;
import com.ixsara.deayouonline.adapter.HomeEditGridAdapter;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.image.ImageLoader;
import com.ixsara.deayouonline.model.TypedItem;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.AppInitializer;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 首页 借款
 */
public class HomeFragment extends android.support.v4.app.Fragment implements View.OnClickListener {
    /**
     * Two-decimal format used by BorrowPreviewCallback for amounts, e.g. 2.5 becomes 2.50.
     */
    DecimalFormat moneyFormat;
    ViewPager viewPager;
    /**
     * Radio button ids for the banners; entry i equals i, so it also serves as the banner index.
     */
    ArrayList bannerIds = new ArrayList();
    /**
     * Inflated banner pages; this same list instance is handed to BannerPagerAdapter, so pages
     * appended here show after notifyDataSetChanged.
     */
    ArrayList bannerViews = new ArrayList();
    /**
     * Banner link URLs, read by index by the banner click listeners.
     */
    ArrayList bannerUrls = new ArrayList();
    /**
     * Function grid items; together their editing flags make up edit mode.
     */
    ArrayList functionItems;
    RadioGroup radioGroup;
    MainActivity mainActivity;
    TextView firstDayView;
    TextView secondDayView;
    TextView firstHourView;
    TextView secondHourView;
    TextView firstMinuteView;
    TextView secondMinuteView;
    TextView borrowingMoneyView;
    TextView interestRateView;
    TextView timeLimitView;
    TextView projectTitleView;
    GridView gridView;
    ImageView refreshButton;
    private BannerPagerAdapter bannerAdapter;
    public HomeEditGridAdapter gridAdapter;
    private ImageLoader imageLoader;
    LoadingDialog loadingDialog;
    Handler autoScrollHandler;
    Runnable autoScrollTask;
    int scrollDirection = 0;
    private View rootView;
    private boolean loaded = false;
    private Animation refreshAnimation;
    private final int maxVisibleItems = 5;
    /**
     * Cleared when a refresh starts and set by BorrowPreviewCallback when the preview request
     * ends, which tells HomeRefreshAnimationListener whether to spin again.
     */
    boolean refreshDone = false;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // moneyFormat is set before loadBorrowPreview because its callback formats amounts with
        // it.
        moneyFormat = new DecimalFormat("######0.00");
        refreshAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh_btn);
        refreshAnimation.setAnimationListener(new HomeRefreshAnimationListener(this));
        ViewGroup rootView = (ViewGroup) layoutInflater.inflate(R.layout.homepage_fragment, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        bannerAdapter = new BannerPagerAdapter(bannerViews);
        // Stored before loadBanners so showBanners can find the radio group in it.
        this.rootView = rootView;
        loadBorrowPreview();
        mainActivity = (MainActivity) getActivity();
        // Created before loadBanners because createBannerView displays each banner image through
        // it.
        imageLoader = new ImageLoader(mainActivity);
        HomeTouchListener touchListener = new HomeTouchListener(this);
        loadBanners();
        mainActivity.addTouchListener(touchListener);
        functionItems = AppInitializer.loadFunctionItems(mainActivity);
        // The callbacks of the requests sent above write into the views bound here.
        bindActionBar(rootView);
        bindViews(rootView);
        setupGrid(rootView);

        return rootView;
    }

    private void bindActionBar(View rootView) {
        rootView.findViewById(R.id.homepage_actionbar_menu).setOnClickListener(this);
        refreshButton = (ImageView) rootView.findViewById(R.id.homepage_actionbar_refresh);
        refreshButton.setOnClickListener(this);
    }

    private void bindViews(View rootView) {
        firstDayView = (TextView) rootView.findViewById(R.id.homepage_firstDay);
        secondDayView = (TextView) rootView.findViewById(R.id.homepage_secondDay);
        firstHourView = (TextView) rootView.findViewById(R.id.homepage_firstHour);
        secondHourView = (TextView) rootView.findViewById(R.id.homepage_secondHour);
        firstMinuteView = (TextView) rootView.findViewById(R.id.homepage_firstMinute);
        secondMinuteView = (TextView) rootView.findViewById(R.id.homepage_secondMinute);
        borrowingMoneyView = (TextView) rootView.findViewById(R.id.homepage_borrowingMoney);
        interestRateView = (TextView) rootView.findViewById(R.id.homepage_interesRate);
        timeLimitView = (TextView) rootView.findViewById(R.id.homepage_timeLimit);
        projectTitleView = (TextView) rootView.findViewById(R.id.homepage_projectTitle);
        rootView.findViewById(R.id.home_fragment_investmentbig).setOnClickListener(this);
        rootView.findViewById(R.id.home_fragment_borrowbig).setOnClickListener(this);
        rootView.findViewById(R.id.home_fragment_rechargebig).setOnClickListener(this);
        rootView.findViewById(R.id.home_fragment_calculatorbig).setOnClickListener(this);
        rootView.findViewById(R.id.home_fragment_withdrawalsbig).setOnClickListener(this);
        rootView.findViewById(R.id.home_fragment_financialbig).setOnClickListener(this);
    }

    private void setupGrid(View rootView) {
        gridView = (GridView) rootView.findViewById(R.id.homepage_gridView);
        // The adapter receives the same functionItems list, so editing flags set on the items show
        // after notifyDataSetChanged.
        gridAdapter = new HomeEditGridAdapter(functionItems, getActivity());
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        gridView.setOnItemLongClickListener(new GridItemLongClickListener(this));
    }

    /**
     * Public entry point that leaves edit mode when it is on and does nothing otherwise.
     */
    public void exitEditMode() {
        cancelEdit();
    }

    public boolean isEditMode() {
        return ((TypedItem) functionItems.get(0)).isEditing();
    }

    /**
     * Flips each item's flag rather than setting a value, so the items stay in sync only because
     * they all start with the same flag; cancelEdit checks the first item so it never switches
     * edit mode on.
     */
    final void toggleEditMode() {
        for (int i = 0; i < functionItems.size(); i++) {
            TypedItem item = (TypedItem) functionItems.get(i);
            item.setEditing(!item.isEditing());
        }
        gridAdapter.notifyDataSetChanged();
    }

    final void cancelEdit() {
        if (((TypedItem) functionItems.get(0)).isEditing()) {
            toggleEditMode();
        }
    }

    /**
     * Sends the request whose BorrowPreviewCallback fills the preview panel and ends the refresh
     * spinner.
     */
    private void loadBorrowPreview() {
        // The TreeMap holds the parameters in key order when they reach RequestSigner.sign.
        TreeMap treeMap = new TreeMap();
        treeMap.put("module", "borrow");
        treeMap.put("q", "get_preview_one");
        treeMap.put("method", "get");
        HttpClient.send(RequestSigner.sign(treeMap), new BorrowPreviewCallback(this));
    }

    /**
     * Asks for the user's registration status; TopUpCheckCallback opens either the escrow
     * registration screen or the top-up screen.
     */
    private void checkTopUpAuth() {
        TreeMap treeMap = new TreeMap();
        treeMap.put("module", "dyp2p");
        treeMap.put("q", "get_users");
        treeMap.put("method", "get");
        treeMap.put("user_id", UserInfoCache.getInstance().getUserId(getActivity()));
        HttpClient.send(RequestSigner.sign(treeMap), new TopUpCheckCallback(this));

    }

    /**
     * Adds one radio button and one inflated page per URL, then wires up the pager; the adapter,
     * the start position and the auto-scroll task are set only on the first call, while
     * autoScrollTask is still null.
     */
    void showBanners(ArrayList picUrls) {
        mainActivity.getMenu().addIgnoredView(viewPager);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
        // Indicator dots are 50 by 50 pixels with a 3 pixel margin on every side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(50, 50);
        layoutParams.setMargins(3, 3, 3, 3);
        for (int i = 0; i < picUrls.size(); i++) {
            RadioButton rb = new RadioButton(getActivity());
            rb.setButtonDrawable(R.drawable.btn_radio_holo_light);
            // Each button id equals its index, so radioGroup.check(i) selects banner i.
            rb.setId(i);
            bannerIds.add(Integer.valueOf(i));
            radioGroup.addView(rb, layoutParams);
        }
        for (int i = 0; i < picUrls.size(); i++) {
            bannerViews.add(createBannerView((String) picUrls.get(i)));
        }
        // A new handler is created on every call, but the task is posted only once.
        autoScrollHandler = new AutoScrollHandler(this);
        if (autoScrollTask == null) {
            autoScrollTask = new AutoScrollTask(this);
            // The first auto-scroll step runs 3000 ms after the banners appear.
            autoScrollHandler.postDelayed(autoScrollTask, 3000);
            viewPager.setAdapter(bannerAdapter);
            // Starting at page 50000 leaves room to swipe both ways; BannerPageListener maps pages
            // back with a modulo, e.g. 50000 % 4 = 0.
            viewPager.setCurrentItem(50000);
        }
        // A single banner gets its click listener and checked dot here, since BannerPageListener
        // sets them only when a page is selected.
        if (bannerViews.size() == 1) {
            ((View) bannerViews.get((Integer) bannerIds.get(0)))
                    .findViewById(R.id.viewpage_item_img)
                    .setOnClickListener(new AdClickListener(this));
            radioGroup.check((Integer) bannerIds.get(0));
        }
        viewPager.setOnPageChangeListener(new BannerPageListener(this));
        bannerAdapter.notifyDataSetChanged();
    }

    /**
     * Called by WithdrawalCheckCallback once registration succeeds; BankInfoCallback handles the
     * bank details reply.
     */
    final void loadBankInfo() {
        TreeMap treeMap = new TreeMap();
        treeMap.put("module", "account");
        treeMap.put("q", "get_users_bank_one");
        treeMap.put("method", "get");
        treeMap.put("user_id", UserInfoCache.getInstance().getUserId(mainActivity));
        HttpClient.send(RequestSigner.sign(treeMap), new BankInfoCallback(this));
    }

    /**
     * Requests the banner list with limit all and status 1; AdListCallback receives the reply.
     */
    private void loadBanners() {
        TreeMap treeMap = new TreeMap();
        treeMap.put("method", "get");
        treeMap.put("q", "mobile_get_list");
        treeMap.put("module", "scrollpic");
        treeMap.put("limit", "all");
        treeMap.put("status", "1");
        HttpClient.send(RequestSigner.sign(treeMap), new AdListCallback(this));
    }

    /**
     * Same registration query as checkTopUpAuth, but on success WithdrawalCheckCallback goes on to
     * loadBankInfo instead of the top-up screen.
     */
    private void checkWithdrawalAuth() {
        TreeMap treeMap = new TreeMap();
        treeMap.put("module", "dyp2p");
        treeMap.put("q", "get_users");
        treeMap.put("method", "get");
        treeMap.put("user_id", UserInfoCache.getInstance().getUserId(getActivity()));
        HttpClient.send(RequestSigner.sign(treeMap), new WithdrawalCheckCallback(this));

    }

    /**
     * Inflates one banner page and passes its image view to imageLoader with picUrl;
     * BannerPageListener later finds this same viewpage_item_img view to attach click handlers.
     */
    public View createBannerView(String picUrl) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.homepage_fragment_viewpage_item, null);
        ImageView bannerView = (ImageView) view.findViewById(R.id.viewpage_item_img);
        imageLoader.displayImage(picUrl, bannerView, R.drawable.default_1, false);
        return view;
    }

    /**
     * Reloads the function items and rebuilds the grid adapter for any request or result code, so
     * the grid shows whatever AppInitializer now returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        functionItems = AppInitializer.loadFunctionItems(mainActivity);
        gridAdapter = new HomeEditGridAdapter(functionItems, getActivity());
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Shared by grid taps, this maps each action type to a screen; withdrawal and top-up first
     * check registration with the server, and action types not listed do nothing.
     */
    protected void handleFunctionClick(TypedItem typedItem) {
        switch (typedItem.getActionType()) {
            case Withdrawal:
                checkWithdrawalAuth();
                break;
            case TopUp:
                checkTopUpAuth();
                break;
            case Investment:
                mainActivity.getLeftMenuFragment().switchFragment(InvestmentFragment.class, 1);
                break;
            case Calculator:
                mainActivity.startActivity(new Intent(mainActivity, CalculatorActivity.class));
                break;
            case Borrowing:
                mainActivity.getLeftMenuFragment().switchFragment(MyBorrowingFragment.class, 3);
                break;
            case Financial:
                mainActivity.startActivity(new Intent(mainActivity, RealtimeFinancialActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The shortcut buttons mirror the actions in handleFunctionClick, so the two paths change
        // together.
        switch (view.getId()) {
            case R.id.homepage_actionbar_menu:
                mainActivity.getMenu().toggle();
                break;
            case R.id.home_fragment_borrowbig:
                mainActivity.getLeftMenuFragment().switchFragment(MyBorrowingFragment.class, 3);
                break;
            case R.id.home_fragment_investmentbig:
                mainActivity.getLeftMenuFragment().switchFragment(InvestmentFragment.class, 1);
                break;
            case R.id.home_fragment_rechargebig:
                checkTopUpAuth();
                break;
            case R.id.home_fragment_withdrawalsbig:
                checkWithdrawalAuth();
                break;
            case R.id.home_fragment_financialbig:
                mainActivity.startActivity(new Intent(mainActivity, RealtimeFinancialActivity.class));
                break;
            case R.id.home_fragment_calculatorbig:
                mainActivity.startActivity(new Intent(mainActivity, CalculatorActivity.class));
                break;
            case R.id.homepage_actionbar_refresh:
                loadBanners();
                // refreshDone is cleared before the preview request so that its callback, not the
                // banner request, ends the spinner; the animation listener restarts the animation
                // until then.
                refreshDone = false;
                loadBorrowPreview();
                refreshButton.startAnimation(refreshAnimation);
                break;
        }
    }
}
