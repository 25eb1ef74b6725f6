package com.ixsara.deayouonline.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsara.deayouonline.model.TransactionRecordBean;
import com.ixsara.deayouonline.util.DateUtil;

/**
 * 投资记录列表适配器：投资人、投资金额、投资时间
 */
class RecordsAdapter extends BaseAdapter {
	final TransactionRecordsActivity activity;

	RecordsAdapter(TransactionRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.records.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.records.get(position);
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
		TransactionRecordBean bean = (TransactionRecordBean) activity.records.get(position);
		columns[0].setText(bean.getUsername());
		columns[1].setText(bean.getAccount() + "元");
		columns[2].setText(DateUtil.formatDate(String.valueOf(bean.getAddtime())));
		return v;
	}
}
