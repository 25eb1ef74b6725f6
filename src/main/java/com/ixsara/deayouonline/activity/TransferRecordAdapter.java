package com.ixsara.deayouonline.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsara.deayouonline.model.DetailBean;

/**
 * 流转记录统计适配器：项目、全部、最近一年、最近半年、最近一月
 */
class TransferRecordAdapter extends BaseAdapter {
	final TransferRecordActivity activity;

	TransferRecordAdapter(TransferRecordActivity activity) {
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
			// 一行五列，没有布局文件，用代码生成
			LinearLayout row = new LinearLayout(activity);
			columns = new TextView[5];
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
		DetailBean bean = (DetailBean) activity.records.get(position);
		columns[0].setText(bean.getLabel());
		columns[1].setText(bean.getValue());	// 全部
		columns[2].setText(bean.getRemark());	// 最近一年
		columns[3].setText(bean.getNote());	// 最近半年
		columns[4].setText(bean.getUnit());	// 最近一月
		return v;
	}
}
