/*
 * Binds the fragment's eight-row menu list. Each row takes its title and icon from the parallel
 * menuTitles and menuIcons arrays, and the first row also shows the fragment's balance field.
 * UserInfoCallback updates that field and then calls notifyDataSetChanged.
 */
package com.ixsara.deayouonline.borrowing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsara.deayouonline.util.ViewUtil;
import com.ixsara.xinjinsuo.R;

class MenuAdapter extends BaseAdapter{

	final SettingFragment owner;
	
	MenuAdapter(SettingFragment owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// The row count comes from menuTitles only, so menuIcons must be at least as long or
		// binding the last rows throws.
		return owner.menuTitles.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their old visibility, which is why both branches below set the
		// balance and arrow visibility for every position.
		if(convertView==null){
			convertView=owner.getActivity().getLayoutInflater().inflate(
					R.layout.setting_listview_item, null);
		}
		
		ImageView img = ViewUtil.find(
				convertView, R.id.setting_listview_item_icon);
		TextView titleView = ViewUtil.find(
				convertView, R.id.setting_listview_item_title);
		TextView balancetv = ViewUtil.find(
				convertView, R.id.balance);
		ImageView arrow=ViewUtil.find(
				convertView, R.id.setting_listview_item_arrow);
		
		img.setImageResource(owner.menuIcons[position]);
		// Only the first row shows the balance, and only the last row (position 7) hides its
		// arrow.
		if(position==0)balancetv.setVisibility(View.VISIBLE);
		else{
			balancetv.setVisibility(View.GONE);
		}
		
		if(position==7)arrow.setVisibility(View.GONE);
		else{
			arrow.setVisibility(View.VISIBLE);
		}
		balancetv.setText("余"+owner.balance+"元");
		titleView.setText(owner.menuTitles[position]);
		return convertView;
	}
}
