/*
 * Turns the filter definition reply into pager tabs for DialogHolder. Each list entry's name
 * becomes a tab title, and its contents array, re-serialized as JSON text, feeds one screen view.
 * With isTender set, four views are built from entries 0 to 3; otherwise two views come from
 * entries 0 and 1. The pages then go into a ScreeningPagerAdapter and the tab strip is bound to
 * the pager, with a loading dialog open from onStart to onFinish.
 */
package com.ixsara.deayouonline.view;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资列表/债权转让筛选窗口的筛选项（borrow/tender_invest_filters、change_now_yes_filters）：
 * list中每一项是一个标签页 {nid, name, contents:[{name, value}]}，按顺序生成各筛选页
 */
class FilterListCallback extends BaseHttpHandler {
	final DialogHolder holder;

	FilterListCallback(DialogHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onStart(String url) {
		holder.loadingDialog = LoadingDialog.create(holder.activity);
		holder.loadingDialog.show();
		super.onStart(url);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONArray list = new JSONObject(content).getJSONArray("list");
			String[] contents = new String[list.length()];
			// tabTitles is replaced before parsing finishes, so a JSON error later in the loop
			// leaves new titles beside the old pages.
			holder.tabTitles = new String[list.length()];
			for (int i = 0; i < list.length(); i++) {
				JSONObject tab = list.getJSONObject(i);
				holder.tabTitles[i] = tab.getString("name");
				contents[i] = tab.getJSONArray("contents").toString();
			}
			// Which entry feeds which view depends only on position. The reply must list the tabs
			// in that order, with at least four entries for the tender case or two otherwise;
			// fewer make the contents index throw ArrayIndexOutOfBoundsException.
			if (holder.isTender) {
				// 借款类型、借款金额、年化利率、借款期限
				holder.loanTypeScreen = new LoanTypeScreenView(holder.activity,
						contents[0]);
				holder.moneyScreen = new MoneyScreenView(holder.activity,
						contents[1]);
				holder.rateScreen = new RateScreenView(holder.activity,
						contents[2]);
				holder.dateScreen = new DateScreenView(holder.activity,
						contents[3]);
				// LoanTypeScreenView's constructor already built one page. This second createView
				// call makes a new page and a new adapter, so its getSelection reads the adapter
				// behind the page added here.
				holder.pages.add(holder.loanTypeScreen.createView());
				holder.pages.add(holder.moneyScreen.createView());
				holder.pages.add(holder.rateScreen.createView());
				holder.pages.add(holder.dateScreen.createView());
			} else {
				// 借款金额、年化利率
				holder.moneyScreen = new MoneyScreenView(holder.activity,
						contents[0]);
				holder.rateScreen = new RateScreenView(holder.activity,
						contents[1]);
				holder.pages.add(holder.moneyScreen.createView());
				holder.pages.add(holder.rateScreen.createView());
			}
			// The adapter is set only after pages is filled, and the strip is bound after that, so
			// both see the final page count.
			holder.viewPager.setAdapter(new ScreeningPagerAdapter(holder));
			holder.tabStrip.setViewPager(holder.viewPager);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}

	@Override
	public void onFinish(String url) {
		holder.loadingDialog.dismiss();
		super.onFinish(url);
	}
}
