/*
 * List adapter over the activity's introItems. It shows each item's title followed by a colon and
 * renders its content as HTML in a WebView with JavaScript turned off. Rows are reused through
 * convertView, so both views are looked up and refilled on every call.
 */
package com.ixsara.deayouonline.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsara.deayouonline.util.ViewUtil;
import com.ixsara.xinjinsuo.R;

class MarkIntroduceAdapter extends BaseAdapter {
	private final MarkIntroduceActivity activity;

	MarkIntroduceAdapter(MarkIntroduceActivity activity) {
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return activity.introItems.size();
	}
	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values, so callers read introItems directly.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = activity.getLayoutInflater().inflate(
					R.layout.markintroduce_item, null);
		}
		TextView textView = ViewUtil.find(view,
				R.id.markintroduce_item_title);
		WebView webView = ViewUtil.find(view,
				R.id.markintroduce_item_web);
		webView.getSettings().setJavaScriptEnabled(false);
		// Each entry must be a MarkIntroItem or the cast throws ClassCastException.
		MarkIntroItem item = (MarkIntroItem) activity.introItems
				.get(position);
		webView.loadData(item.content, "text/html; charset=UTF-8", null);
		textView.setText(item.title + ":");
		return view;
	}
}
