/*
 * Binds a user's borrowings into list rows and lets a pending borrowing be withdrawn. Each row's
 * withdraw button gets a click listener that holds this adapter and the row's item.
 * showCancelConfirm asks the user to confirm. cancelBorrow posts a signed request, and its
 * CancelBorrowCallback shows the shared loading dialog and, on success, removes the item from
 * items and refreshes the list. items, context and loadingDialog are package-private because that
 * callback reads them and may replace loadingDialog.
 */
package com.ixsara.deayouonline.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.model.MyBorrowing;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.deayouonline.util.ViewUtil;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;
import java.util.TreeMap;

public class BorrowingAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements getView casts to MyBorrowing; CancelBorrowCallback removes an
	 * element from it after a successful withdrawal.
	 */
	ArrayList items;
	private LayoutInflater inflater;
	Context context;
	/**
	 * May be null at construction; CancelBorrowCallback creates one from context on first use and
	 * stores it here for later requests.
	 */
	LoadingDialog loadingDialog;

	public BorrowingAdapter(ArrayList items, LayoutInflater inflater,
			Context ctx, LoadingDialog loadingDialog) {
		super();
		this.inflater = inflater;
		context = ctx;
		this.items = items;
		this.loadingDialog = loadingDialog;
	}

	/**
	 * show confirm dialog
	 * 
	 * @param item
	 */
	final void showCancelConfirm(MyBorrowing item) {
		// Choosing 是 hands the item to CancelConfirmListener; 否 passes a null listener, so that
		// button only closes the dialog.
		new AlertDialog.Builder(context).setTitle("确认")
				.setMessage("确定要撤回这笔借款吗")
				.setPositiveButton("是", new CancelConfirmListener(this, item))
				.setNegativeButton("否", null).show();
	}

	/**
	 * cancel borrow
	 * 
	 * @param item
	 */
	final void cancelBorrow(MyBorrowing item) {

		// A TreeMap holds the parameters, so they iterate in sorted key order (borrow_nid, method,
		// module, q, user_id) when handed to RequestSigner.sign.
		TreeMap params = new TreeMap();
		params.put("module", "borrow");
		params.put("q", "cancel");
		params.put("method", "post");
		// The user id is read from UserInfoCache with this adapter's context.
		params.put("user_id", UserInfoCache.getInstance().getUserId(context));
		params.put("borrow_nid", item.getBorrowNid());

		// The list is not touched here; CancelBorrowCallback removes the item only in its success
		// handler.
		HttpClient.post(RequestSigner.sign(params), new CancelBorrowCallback(this, item));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Read before the recycling check so the listener and texts below describe this position.
		final MyBorrowing item = (MyBorrowing) items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myborrowing_invest_item,
					null);
		}
		TextView borrowTitle = ViewUtil.find(convertView,
				R.id.borrowingInvestItem_tv_borrowTitle);
		TextView borrowMoney = ViewUtil.find(convertView,
				R.id.borrowingInvestItem_tv_borrowMoney);
		TextView auditState = ViewUtil.find(convertView,
				R.id.borrowingInvestItem_tv_auditState);
		TextView shouldAlsoPrincipalAndInterest = ViewUtil.find(
				convertView,
				R.id.borrowingInvestItem_tv_shouldAlsoPrincipalAndInterest);
		TextView hasAlsoPrincipalAndInterest = ViewUtil
				.find(convertView,
						R.id.borrowingInvestItem_tv_hasAlsoPrincipalAndInterest);
		TextView notAlsoPrincipalAndInterest = ViewUtil
				.find(convertView,
						R.id.borrowingInvestItem_tv_notAlsoPrincipalAndInterest);
		TextView time = ViewUtil.find(convertView,
				R.id.borrowingInvestItem_tv_time);
		TextView withdrawButton = ViewUtil.find(convertView,
				R.id.borrowingInvestItem_btn_toWithdraw);
		
		// Set on every bind because a recycled row would otherwise keep the listener, and thus the
		// item, of the position it showed before.
		withdrawButton.setOnClickListener(new WithdrawClickListener(this, item));

		// Only status 0 shows the withdraw button; both branches set visibility so a recycled row
		// cannot keep the other state.
		if (item.getStatus() != 0) {
			withdrawButton.setVisibility(View.GONE);
		} else {
			withdrawButton.setVisibility(View.VISIBLE);
		}
		borrowTitle.setText(item.getTitle());
		borrowMoney.setText(item.getMoney());

		auditState.setText(item.getAuditState());

		shouldAlsoPrincipalAndInterest.setText("¥" + item.getShouldTotal());
		hasAlsoPrincipalAndInterest.setText("¥" + item.getHasTotal());
		notAlsoPrincipalAndInterest.setText("¥" + item.getNotTotal());
		// A time containing "1970", such as "1970-01-01", leaves the label empty instead of
		// showing "(time / term)".
		if (!item.getTime().contains("1970")) {
			time.setText("(" + item.getTime() + " / " + item.getTerm() + ")");
		} else {
			time.setText("");
		}
		return convertView;
	}
}
