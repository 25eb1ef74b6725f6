/*
 * Supplies a list view with one image row per contract entry, and each row shows the image at its
 * entry's URL through the shared image loader singleton. Rows are inflated once and reused when
 * the list recycles them.
 */
package com.ixsara.deayouonline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixsara.deayouonline.model.PairInfo;
import com.ixsara.deayouonline.util.ViewUtil;
import com.ixsara.xinjinsuo.R;

import java.util.List;

public class ContractImageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list; getView casts each element to PairInfo, so any other element type fails with a
	 * ClassCastException.
	 */
	private List items;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public ContractImageAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.file_contract_agreement_adapter, null);
		}

		ImageView imageView = ViewUtil.find(convertView,
				R.id.file_contract_agreement_adapter_imageView);
		// Runs on every bind, including reused rows, so each row is pointed at its current entry's
		// URL.
		imageLoader.displayImage(((PairInfo) items.get(position)).getUrl(),
				imageView);
		return convertView;
	}
}
