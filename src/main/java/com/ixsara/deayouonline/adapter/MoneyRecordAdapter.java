/*
 * Binds DetailInfo entries of an account's money record into rows showing date, title, balance,
 * remark and a signed amount. The entry's type decides the amount's sign and color. isMoreVisible
 * toggles an extra section of the row.
 */
package com.ixsara.deayouonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsara.deayouonline.model.DetailInfo;
import com.ixsara.deayouonline.util.ViewUtil;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;

public class MoneyRecordAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList items;

	public MoneyRecordAdapter(ArrayList items, LayoutInflater inflater,
			Context ctx) {
		super();
		this.inflater = inflater;
		context = ctx;
		this.items = items;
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
		// convertView is reused when given, so the fields below are rewritten for this entry
		// rather than inherited from the recycled row.
		DetailInfo detailInfo = (DetailInfo) items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.moneyrecord_item, null);
		}
		LinearLayout more = ViewUtil.find(convertView,
				R.id.moneyrecord_item_more_ll);

		TextView date = ViewUtil.find(convertView,
				R.id.moneyrecord_item_date_tv);

		TextView title = ViewUtil.find(convertView,
				R.id.moneyrecord_item_title_tv);
		TextView spending = ViewUtil.find(convertView,
				R.id.moneyrecord_item_spending_tv);

		TextView balance = ViewUtil.find(convertView,
				R.id.moneyrecord_item_balance_tv);
		TextView remark = ViewUtil.find(convertView,
				R.id.moneyrecord_remark_tv);

		// Both branches set visibility so a recycled row cannot keep the previous entry's state.
		if (detailInfo.isMoreVisible()) {
			more.setVisibility(View.VISIBLE);
		} else {
			more.setVisibility(View.GONE);
		}

		date.setText(detailInfo.getDate());
		title.setText(detailInfo.getTitle());
		// The balance reads 余额 ：value 元, e.g. "余额 ：100.00 元" when getBalance returns "100.00".
		balance.setText("余额" + " ：" + detailInfo.getBalance() + " 元");
		remark.setText(detailInfo.getRemark());

		// The type text is matched exactly against 支出, 收入 and 冻结. Each gets its own fixed opaque
		// color and puts " - ", " + " or " 冻结 " before the amount; for example, 支出 of 50 shows " -
		// 50 元".
		if (detailInfo.getType().equals("支出")) {
			spending.setTextColor(0xFFFF8000);
			spending.setText(" - " + detailInfo.getAmount() + " 元");
		} else if (detailInfo.getType().equals("收入")) {
			spending.setTextColor(0xFF449900);
			spending.setText(" + " + detailInfo.getAmount() + " 元");
		} else if (detailInfo.getType().equals("冻结")) {
			spending.setTextColor(0xFF333333);
			spending.setText(" 冻结" + " " + detailInfo.getAmount() + " 元");
		}
		return convertView;
	}

}
