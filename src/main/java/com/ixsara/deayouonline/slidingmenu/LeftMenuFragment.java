/*
 * Builds the sliding menu as a list whose titles and Fragment classes share an index, and on a
 * click asks MainActivity to show the chosen Fragment. The personal-centre entry is handled
 * differently: without a login it opens LoginActivity instead of switching. switchFragment is
 * public, so other callers can also change the main content and keep the checked row in step.
 */
package com.ixsara.deayouonline.slidingmenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixsara.deayouonline.activity.LoginActivity;
import com.ixsara.deayouonline.activity.MainActivity;
import com.ixsara.deayouonline.borrowing.CreditorRightsTransferFragment;
import com.ixsara.deayouonline.borrowing.HomeFragment;
import com.ixsara.deayouonline.borrowing.InvestmentFragment;
import com.ixsara.deayouonline.borrowing.MyBorrowingFragment;
import com.ixsara.deayouonline.borrowing.SettingFragment;
import com.ixsara.deayouonline.util.MyApplication;
import com.ixsara.xinjinsuo.R;

/**
 * 侧滑菜单：切换主界面显示的Fragment
 */
public class LeftMenuFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	/** 菜单项 */
	private static final String[] MENU_TITLES = { "首页", "投资理财", "债权转让",
			"我的借款", "个人中心" };

	/** 菜单项对应的Fragment */
	private static final Class[] MENU_FRAGMENTS = { HomeFragment.class,
			InvestmentFragment.class, CreditorRightsTransferFragment.class,
			MyBorrowingFragment.class, SettingFragment.class };

	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast requires the root of R.layout.left_menu to be a ListView; anything else throws
		// ClassCastException here.
		listView = (ListView) inflater.inflate(R.layout.left_menu, container, false);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_activated_1, MENU_TITLES));
		// Row 0 (首页) starts checked. The activated layout draws the checked row highlighted.
		listView.setItemChecked(0, true);
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 未登录时个人中心先进入登录界面
		if (MENU_FRAGMENTS[position] == SettingFragment.class && !MyApplication.isLogin) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			return;
		}
		switchFragment(MENU_FRAGMENTS[position], position);
	}

	/**
	 * 切换主界面的内容并选中对应的菜单项（切换后菜单收起）
	 * 
	 * @param fragmentClass
	 *            要显示的Fragment
	 * @param position
	 *            菜单项位置
	 */
	public void switchFragment(Class fragmentClass, int position) {
		// The checked row is updated before the content switch, so the menu highlight matches even
		// when a caller other than onItemClick triggers the switch.
		listView.setItemChecked(position, true);
		((MainActivity) getActivity()).switchFragment(fragmentClass);
	}
}
