/*
 * Lists a repayment plan with one MonthlyRepayment per row, showing the period as 第N期, its date,
 * and the principal, interest, their total and the remaining balance as money strings.
 */
package com.ixsara.deayouonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsara.deayouonline.model.MonthlyRepayment;
import com.ixsara.deayouonline.util.ViewUtil;
import com.ixsara.xinjinsuo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 回款计划适配器
 */
public class RepayPlanAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList plans;

	/**
	 * Formats each amount with exactly two decimals and at least one integer digit, e.g. 1000
	 * becomes "1000.00" and 0 becomes "0.00".
	 */
	private DecimalFormat moneyFormat = new DecimalFormat("######0.00");

	public RepayPlanAdapter(ArrayList repayPlan, LayoutInflater inflater,
			Context ctx) {
		super();
		this.inflater = inflater;
		this.context = ctx;
		this.plans = repayPlan;
	}

	@Override
	public int getCount() {
		return plans.size();
	}

	@Override
	public Object getItem(int position) {
		return plans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled when convertView is given; all six labels are rewritten below, so no
		// text from an earlier row remains.
		MonthlyRepayment monthlyRepayment = (MonthlyRepayment) plans
				.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.everymonths_item, null);
		}
		TextView nper = ViewUtil.find(convertView,
				R.id.everymonth_item_nper);
		TextView date = ViewUtil.find(convertView,
				R.id.everymonth_item_date);
		TextView amount = ViewUtil.find(convertView,
				R.id.everymonth_item_amount_tv);
		TextView interest = ViewUtil.find(convertView,
				R.id.everymonth_item_lixi_tv);
		TextView principalAndInterest = ViewUtil.find(convertView,
				R.id.everymonth_item_interest_tv);
		TextView balance = ViewUtil.find(convertView, R.id.everymonth_item_yue_tv);
		// Period 3 reads "第3期".
		nper.setText("第" + monthlyRepayment.getPeriod() + "期");
		date.setText(monthlyRepayment.getDate());
		// Each amount gets a full-width ￥ prefix, so a principal of 1000 shows as "￥1000.00".
		amount.setText("￥" + moneyFormat.format(monthlyRepayment.getPrincipal()));
		interest.setText("￥"
				+ moneyFormat.format(monthlyRepayment.getInterest()));
		principalAndInterest.setText("￥"
				+ moneyFormat.format(monthlyRepayment.getPrincipalAndInterest()));
		balance.setText("￥" + moneyFormat.format(monthlyRepayment.getBalance()));
		return convertView;
	}

}
