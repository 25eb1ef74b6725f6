/*
 * Loads one page of money records into the activity's shared records list, either replacing the
 * list on refresh or appending to it on load-more. It also stores the server's total page count,
 * which the load-more listener reads. The constructor flags decide which indicator a request uses:
 * a cancelable loading dialog when showProgress is set, otherwise the list view's own refresh or
 * load-more footer.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.model.DetailInfo;
import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.DateUtil;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MoneyRecordHandler extends BaseHttpHandler {
	private final MoneyRecordActivity activity;
	private final boolean showProgress;
	private final boolean append;

	MoneyRecordHandler(MoneyRecordActivity activity, boolean showProgress,
			boolean append) {
		this.activity = activity;
		this.showProgress = showProgress;
		this.append = append;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		// A refresh clears the records before parsing, while an append keeps earlier pages and
		// adds this page's rows after them.
		if (!append) {
			activity.records.clear();
		}
		try {
			JSONObject res = new JSONObject(response);
			// 总页数
			activity.totalPages = res.getInt("total_page");
			JSONArray array = res.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject moneyRecord = (JSONObject) array.get(i);
				DetailInfo detailinfo = new DetailInfo();
				detailinfo.setType(moneyRecord.getString("type"));
				detailinfo.setExpendNew(moneyRecord.getString("expend_new"));
				detailinfo.setBalance(moneyRecord.getString("balance"));
				// Only addtime is reformatted through DateUtil.formatDate, and the other fields
				// are stored as the raw strings.
				detailinfo.setAddTime(DateUtil.formatDate(moneyRecord.getString("addtime")));
				detailinfo.setRemark(moneyRecord.getString("remark"));
				detailinfo.setActionName(moneyRecord.getString("action_name"));
				detailinfo.setMoney(moneyRecord.getString("money"));
				activity.records.add(detailinfo);
			}
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish(String response) {
		// One indicator is ended per request, matching how it was started: the dialog if it was
		// shown, otherwise stopLoadMore for an append and stopRefresh for a replace. For example,
		// showProgress true with append false only dismisses the dialog.
		if (showProgress) {
			activity.loadingDialog.dismiss();
		} else if (append) {
			activity.listView.stopLoadMore();
		} else {
			activity.listView.stopRefresh();
		}
		super.onFinish(response);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}

	@Override
	public void onStart(String response) {
		// The dialog is created even when this request will not show it, so later requests share
		// one instance.
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.create(activity);
		}
		if (showProgress) {
			activity.loadingDialog.setCancelable(true);
			activity.loadingDialog.setCanceledOnTouchOutside(true);
			activity.loadingDialog.show();
		}
		super.onStart(response);
	}
}
