package com.ixsara.deayouonline.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsara.deayouonline.model.DetailBean;

/**
 * 充值/提现记录列表适配器：时间、金额、状态
 */
class WithdrawalListAdapter extends BaseAdapter {
	final TopUp_WithdrawalActivity activity;

	WithdrawalListAdapter(TopUp_WithdrawalActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		TextView[] columns;
		if (v == null) {
			// 一行三列，没有布局文件，用代码生成
			LinearLayout row = new LinearLayout(activity);
			columns = new TextView[3];
			for (int i = 0; i < columns.length; i++) {
				columns[i] = new TextView(activity);
				row.addView(columns[i], new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			row.setTag(columns);
			v = row;
		} else {
			columns = (TextView[]) v.getTag();
		}
		DetailBean bean = (DetailBean) activity.items.get(position);
		columns[0].setText(bean.getNote());
		columns[1].setText(bean.getValue() + "元");
		columns[2].setText(bean.getLabel());
		return v;
	}
}
