/*
 * Shows each item of a list of AccountInfo objects as one text row, using the platform's simple
 * one-line layout and the item's name.
 */
package com.ixsara.deayouonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsara.deayouonline.model.AccountInfo;

import java.util.ArrayList;

/**
 * 常见问题（问题类型、问题标题）列表适配器
 */
public class CommonProblemsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * This is a raw list, so every element must be an AccountInfo, or getView throws
	 * ClassCastException.
	 */
	private ArrayList items;

	public CommonProblemsAdapter(ArrayList items, LayoutInflater inflater,
			Context ctx) {
		super();
		// The context argument is not kept.
		this.inflater = inflater;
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
		AccountInfo item = (AccountInfo) items.get(position);
		// A recycled row is reused, and only its text is replaced.
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1,
					null);
		}
		TextView name = (TextView) convertView.findViewById(android.R.id.text1);
		name.setText(item.getName());
		return convertView;
	}

}
