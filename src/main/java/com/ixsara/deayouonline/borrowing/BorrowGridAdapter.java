/*
 * Feeds the borrowing grid from a list of CountInfo objects owned by MyBorrowingFragment, which
 * fills that same list and calls notifyDataSetChanged. Each cell shows the item's background, icon
 * and title.
 */
package com.ixsara.deayouonline.borrowing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsara.deayouonline.model.CountInfo;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;

class BorrowGridAdapter extends BaseAdapter {
	ArrayList items;
	final MyBorrowingFragment fragment;

	public BorrowGridAdapter(MyBorrowingFragment fragment, ArrayList items) {
		this.fragment = fragment;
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
		// Recycled cells are reused as they are; new ones are inflated with the fragment's
		// inflater and no parent.
		if (convertView == null) {
			convertView = fragment.inflater.inflate(R.layout.myborrowing_gridview_item, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.myborrowing_item_iv);
		TextView textView = (TextView) convertView.findViewById(R.id.myborrowing_item_tv);
		RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.myborrowing_item_rl);
		// Every element must be a CountInfo, since each of these lines casts it; the views are
		// looked up on every call because no holder is kept.
		relativeLayout.setBackgroundResource(((CountInfo) items.get(position)).getBackgroundRes());
		imageView.setImageResource(((CountInfo) items.get(position)).getIconRes());
		textView.setText(((CountInfo) items.get(position)).getTitle());
		return convertView;
	}
}
