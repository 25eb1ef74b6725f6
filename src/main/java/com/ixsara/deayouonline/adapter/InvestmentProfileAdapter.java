/*
 * Binds investment records to list rows that show a name, an amount and a formatted time. On first
 * use a row is inflated, and its three text views are looked up once and stored in a
 * ProfileViewHolder attached as the view's tag. Recycled rows take the holder back from the tag,
 * which avoids repeated lookups. Every element of the raw list is cast to SimpleRecord.
 */
package com.ixsara.deayouonline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsara.deayouonline.model.SimpleRecord;
import com.ixsara.deayouonline.util.DateUtil;
import com.ixsara.xinjinsuo.R;

import java.util.List;

public class InvestmentProfileAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public InvestmentProfileAdapter(Context context, List items) {
		this.context = context;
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ProfileViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ProfileViewHolder();
			convertView = View.inflate(context,
					R.layout.activity_investment_profile_adapter, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.moneyView = (TextView) convertView
					.findViewById(R.id.money);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
			// The tag is how a recycled row gets its holder back in the else branch; without it
			// getTag would return null.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProfileViewHolder) convertView.getTag();
		}

		viewHolder.nameView.setText(((SimpleRecord) items.get(position))
				.getName());

		// The amount is shown unformatted with the yuan sign appended, e.g. a money value of 500
		// displays as 500元.
		viewHolder.moneyView.setText(((SimpleRecord) items.get(position))
				.getMoney() + "元");
		viewHolder.timeView.setText(DateUtil.formatDate(((SimpleRecord) items
				.get(position)).getTime()));

		return convertView;
	}

}
