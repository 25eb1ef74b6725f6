/*
 * Hosts the main screen: a sliding menu whose left pane holds a LeftMenuFragment and whose center
 * pane switches among home, investment, transfer and setting fragments. onCreate builds the view
 * and calls initSlidingMenu, which adds the menu fragment and shows the home fragment through
 * switchFragment. switchFragment keeps one instance per fragment class, tagged by class name, and
 * hides the previous fragment instead of removing it, so the typed fields stay valid for routing
 * activity results. Back presses first close the menu, then leave home edit mode, then dismiss a
 * shared dialog, and only then count toward a two-press exit. Registered TouchInterceptors see
 * every touch before normal dispatch.
 */
package com.ixsara.deayouonline.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixsara.deayouonline.borrowing.CreditorRightsTransferFragment;
import com.ixsara.deayouonline.borrowing.HomeFragment;
import com.ixsara.deayouonline.borrowing.InvestmentFragment;
import com.ixsara.deayouonline.borrowing.SettingFragment;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.huifu.HuifuAuthenticationActivity;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.slidingmenu.LeftMenuFragment;
import com.ixsara.deayouonline.slidingmenu.SlidingMenu;
import com.ixsara.deayouonline.util.AppInitializer;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.UpdateChecker;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.deayouonline.view.DialogHolder;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public class MainActivity extends LockAwareActivity implements View.OnClickListener {
	private SlidingMenu slidingMenu;
	public LeftMenuFragment leftMenuFragment;
	private android.support.v4.app.Fragment currentFragment;
	private HomeFragment homeFragment;
	private InvestmentFragment investmentFragment;
	private CreditorRightsTransferFragment transferFragment;
	private SettingFragment settingFragment;
	private ProgressDialog progressDialog;
	private View tipsDialogView;
	private RelativeLayout cancelLayout;
	private RelativeLayout confirmLayout;
	LoadingDialog loadingDialog;
	/**
	 * Counts back presses that reached handleBackPressed: 1 shows the exit hint and 2 quits.
	 */
	int backPressCount = 0;
	/**
	 * Holds the TouchInterceptor objects added through addTouchListener; 10 is only the initial
	 * capacity, not a limit, and nothing here removes entries.
	 */
	private ArrayList touchListeners = new ArrayList(10); //touchListeners这是一个集合，里面可以存储任意类型的数据

	/**
	 * Sends one signed get_users request for the cached user id, with the parameters held in key
	 * order by the TreeMap; ApproveResultHandler receives the reply. onResume calls this at most
	 * once per user id, guarded by the isshow preference.
	 */
	private void requestUserInfo() {
		TreeMap parameters = new TreeMap();
		parameters.put("module", "dyp2p");
		parameters.put("q", "get_users");
		parameters.put("method", "get");
		parameters.put("user_id", UserInfoCache.getInstance().getUserId(this));
		HttpClient.send(RequestSigner.sign(parameters), new ApproveResultHandler(this));
	}

	/**
	 * Reuses the single progressDialog built in onCreate as a container for the tips layout, so it
	 * must run after onCreate. show() comes before setContentView because the dialog builds its
	 * default layout when first shown, and content set afterwards replaces it. Touches outside do
	 * not close it; the cancel and confirm areas are handled in onClick.
	 */
	final void showTipsDialog() {
		tipsDialogView = View.inflate(this, R.layout.activity_friendly_tips_dialog, null);
		cancelLayout = (RelativeLayout) tipsDialogView
				.findViewById(R.id.cancelRelativeLayout);
		confirmLayout = (RelativeLayout) tipsDialogView
				.findViewById(R.id.confirmRelativeLayou);
		cancelLayout.setOnClickListener(this);
		confirmLayout.setOnClickListener(this);

		progressDialog.show();
		progressDialog.setContentView(tipsDialogView);
		progressDialog.setCanceledOnTouchOutside(false);

	}

	private void initSlidingMenu() {
		slidingMenu = (SlidingMenu) findViewById(R.id.slidingmenu);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// widthPixels is in physical pixels; for example, a 1080-pixel-wide screen gives a menu
		// 756 pixels wide after the int cast.
		int mScreenWidth = dm.widthPixels;
		// 传入屏幕宽度的70%
		slidingMenu.setBehindWidth((int) (mScreenWidth * .7));
		slidingMenu.setMenu(R.layout.left_frame);
		leftMenuFragment = new LeftMenuFragment();

		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// Using replace rather than add means a repeated call still leaves one menu fragment in
		// left_frame.
		ft.replace(R.id.left_frame, leftMenuFragment).commit();

		slidingMenu.setContent(R.layout.center_frame);
		// Home is the first fragment shown, which also sets homeFragment and currentFragment;
		// onBackPressed relies on homeFragment.
		switchFragment(HomeFragment.class);
	}

	/**
	 * The first press shows the hint and posts ResetCounterTask on the sliding menu's view to run
	 * 2000 ms later. A second press while the count is still 1 finishes the activity and kills the
	 * whole process, not just this screen.
	 */
	private void handleBackPressed() {
		backPressCount++;
		if (backPressCount == 1) {
			Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
			slidingMenu.postDelayed(new ResetCounterTask(this), 2000);
		} else if (backPressCount == 2) {
			this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	 public void addTouchListener(TouchInterceptor listener) {
		 touchListeners.add(listener);//在集合里添加数据
	}

	/**
	 * Fragments are created by reflection through the no-argument constructor, so every class
	 * passed here needs an accessible one. Each new instance is also stored in its matching typed
	 * field. Example: switching from Home to Investment hides Home and adds Investment under its
	 * class name; switching back shows the same Home instance instead of building a new one.
	 */
	public void switchFragment(Class fragmentClass) {
		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
		// 按类名查找已添加的Fragment
		android.support.v4.app.Fragment fragment = fm.findFragmentByTag(fragmentClass.getName());
		if (fragment == null) {
			try {
				fragment = (android.support.v4.app.Fragment) fragmentClass.newInstance();
				if (fragment instanceof HomeFragment) {
					homeFragment = (HomeFragment) fragment;
				}
				if (fragment instanceof SettingFragment) {
					settingFragment = (SettingFragment) fragment;
				}
				if (fragment instanceof InvestmentFragment) {
					investmentFragment = (InvestmentFragment) fragment;
				}
				if (fragment instanceof CreditorRightsTransferFragment) {
					transferFragment = (CreditorRightsTransferFragment) fragment;
				}
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

		}
		// When the requested class is already current, fragment equals currentFragment and nothing
		// is hidden.
		if (currentFragment != null && currentFragment != fragment) {
			ft.hide(currentFragment);
		}
		// 尚未添加则添加，否则直接显示
		if (!fragment.isAdded()) {
			ft.add(R.id.center_frame, fragment, fragmentClass.getName());
		} else {
			ft.show(fragment);
		}
		ft.commit();
		// Closes the sliding menu after each switch so the chosen page is visible.
		slidingMenu.showContent();
		currentFragment = fragment;
	}

	/**
	 * Each interceptor sees the event first, but its return value is ignored, and normal dispatch
	 * to the views always follows.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Iterator iterator = this.touchListeners.iterator();

		while (iterator.hasNext()) {
			TouchInterceptor listener = (TouchInterceptor) iterator.next();
			listener.interceptTouch(ev);
		}

		return super.dispatchTouchEvent(ev);
	}

	public LeftMenuFragment getLeftMenuFragment() {
		return leftMenuFragment;
	}

	public SlidingMenu getMenu() {
		return slidingMenu;
	}

	/**
	 * Routes by resultCode, not requestCode: 20 goes to investment, 30 to transfer, RESULT_OK (-1)
	 * to settings, and anything else (for example RESULT_CANCELED, 0) to home. If the target
	 * fragment has never been created, the result is not forwarded and that fragment is shown
	 * instead.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		if (resultCode == 20) { //投资理财
			if (investmentFragment == null) {
				switchFragment(InvestmentFragment.class);
			} else {
				investmentFragment.onActivityResult(requestCode, resultCode, data);
			}
		} else if (resultCode == 30) { //债权转让
			if (transferFragment == null) {
				switchFragment(CreditorRightsTransferFragment.class);
			} else {
				transferFragment.onActivityResult(requestCode, resultCode, data);
			}
		} else if(resultCode == RESULT_OK){ //设置
			if (settingFragment == null) {
				switchFragment(SettingFragment.class);
			} else {
				settingFragment.onActivityResult(requestCode, resultCode, data);
			}
		}else { //home界面
			if (homeFragment == null) {
				switchFragment(HomeFragment.class);
			} else {
				homeFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Each step applies only if the one before it did not.
	 */
	@Override
	public void onBackPressed() {
		if (getMenu().isMenuShowing()) {
			getMenu().showContent();
		} else {
			if (homeFragment.isEditMode()) {
				homeFragment.exitEditMode();
			} else {
				if (DialogHolder.instance != null) {
					if (DialogHolder.instance.isShowing()) {
						DialogHolder.instance.dismiss();
					} else {
						handleBackPressed();
					}
				} else {
					handleBackPressed();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Both areas belong to the tips dialog; confirm closes it and opens
		// HuifuAuthenticationActivity, while cancel only closes it.
		switch (v.getId()) {
			case R.id.cancelRelativeLayout:
				progressDialog.dismiss();
				break;
			case R.id.confirmRelativeLayou:
				progressDialog.dismiss();
				Intent intent = new Intent(MainActivity.this,
						HuifuAuthenticationActivity.class);
				startActivity(intent);
				break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The update check starts before super.onCreate and only when the network is available; it
		// passes false, where MoreActivity's manual check passes true.
		if (HttpClient.isNetworkAvailable(this)) {
			new UpdateChecker(this, false);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AppInitializer.init(this);
		// Created once here and reused by showTipsDialog.
		progressDialog = new ProgressDialog(this);
		initSlidingMenu();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * On the very first launch isstart is false, so the guide opens, the flag is saved, and the
	 * user-info request is skipped for that resume. On later resumes the per-user key is written
	 * before the request is sent, so each user id triggers the request only once, even if it
	 * fails. The key is the user id followed by "isshow", for example "42isshow". getPreferences
	 * keeps these values in a file that belongs to this activity only.
	 */
	@Override
	protected void onResume() {
		SharedPreferences preferences = getPreferences(MODE_PRIVATE); //MODE_PRIVATE私有数据类型
		boolean isStart = preferences.getBoolean("isstart", false);//查看是否开启过app，默认为否
		boolean isShow = preferences.getBoolean(UserInfoCache.getInstance()
				.getUserId(this) + "isshow", false);//查看是否跳转过该界面，默认为不跳转
		if (isStart && !isShow) {
			preferences.edit() //获取对SharedPreferences对象进行写操作的Editor对象
					.putBoolean(
							UserInfoCache.getInstance().getUserId(this)
									+ "isshow", true).commit();
			requestUserInfo();
		}
		if (!isStart) {
			Intent intent = new Intent(this, GuideActivity.class);
			startActivity(intent);
			preferences.edit().putBoolean("isstart", true).commit();
		}
		super.onResume();
	}

	/**
	 * Does not call super, so no view or fragment state is written to outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
