/*
 * Lists the periods of a repayment or receivable plan from a list of RepaymentDetail. type picks
 * which set of bean fields fills the row. For type 0, rows of periods not yet repaid open the
 * repay screen through RepayClickListener, which reads this adapter's activity and borrowNid.
 */
package com.ixsara.deayouonline.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsara.deayouonline.model.RepaymentDetail;
import com.ixsara.deayouonline.util.ViewUtil;
import com.ixsara.xinjinsuo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 还款计划（type 0，借款人，未还的期点击去还款）/回款计划（type 1，投资人）适配器
 */
public class PaymentDetailAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList items;
	/**
	 * 0 selects the borrower's repayment fields and click-to-repay; any other value selects the
	 * investor's receivable fields.
	 */
	private int type;
	/**
	 * Package-visible, like borrowNid, so RepayClickListener can start the repay screen from it.
	 */
	Activity activity;
	String borrowNid;

	/**
	 * Always prints two decimals and at least one integer digit: 1234.5 shows as 1234.50 and 0.5
	 * as 0.50.
	 */
	private DecimalFormat moneyFormat = new DecimalFormat("######0.00");

	public PaymentDetailAdapter(ArrayList items, LayoutInflater inflater,
			int type, Activity activity, String borrowNid) {
		super();
		this.items = items;
		this.inflater = inflater;
		this.type = type;
		this.activity = activity;
		this.borrowNid = borrowNid;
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
		// The item is read before the row is inflated; each element must be a RepaymentDetail.
		RepaymentDetail item = (RepaymentDetail) items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.everymonths_item, null);
		}
		TextView nper = ViewUtil.find(convertView, R.id.everymonth_item_nper);
		TextView date = ViewUtil.find(convertView, R.id.everymonth_item_date);
		TextView amount = ViewUtil.find(convertView,
				R.id.everymonth_item_amount_tv);
		TextView capitalYes = ViewUtil.find(convertView,
				R.id.everymonth_item_lixi_tv);
		TextView interestYes = ViewUtil.find(convertView,
				R.id.everymonth_item_interest_tv);
		TextView status = ViewUtil.find(convertView, R.id.everymonth_item_yue_tv);
		// Status text is set the same way for both plan types.
		status.setText(item.getStatus());
		// The branch sets a listener when repayStatus is not 1 and sets null otherwise; the null
		// matters because rows are recycled, and a reused row could otherwise keep the listener of
		// an unpaid period.
		if (type == 0) {
			// 还款计划
			nper.setText("第" + item.getRepayPeriod() + "期");
			date.setText(item.getRepayTime());
			amount.setText("￥" + moneyFormat.format(item.getRepayAccount()));
			capitalYes.setText("￥" + moneyFormat.format(item.getRepayCapitalYes()));
			interestYes.setText("￥"
					+ moneyFormat.format(item.getRepayInterestYes()));
			// 未还的期点击进入还款
			convertView.setOnClickListener(item.getRepayStatus() != 1
					? new RepayClickListener(this, item) : null);
		} else {
			// 回款计划
			nper.setText("第" + item.getPeriod() + "期");
			date.setText(item.getTime());
			amount.setText("￥" + moneyFormat.format(item.getAccount()));
			capitalYes.setText("￥" + moneyFormat.format(item.getCapitalYes()));
			interestYes.setText("￥" + moneyFormat.format(item.getInterestYes()));
		}
		return convertView;
	}

}
