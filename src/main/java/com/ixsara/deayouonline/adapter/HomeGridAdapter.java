/*
 * Supplies the home page grid of TypedItem cells and supports rearranging them. moveItem shifts an
 * item and remembers its new position, so that cell is drawn blank while dragging is set and the
 * drag view is not shown. setSelectedPosition blanks one cell, and removeSelectedItem deletes it.
 * Removing or adding an item writes the list through AppInitializer.saveItems, while a move only
 * refreshes the grid.
 */
package com.ixsara.deayouonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsara.deayouonline.model.TypedItem;
import com.ixsara.deayouonline.util.AppInitializer;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;

/**
 * 首页网格适配器
 */
public class HomeGridAdapter extends BaseAdapter {

	ArrayList items;
	private TextView titleView;
	private ImageView iconView;
	private boolean dragShown = false;
	private boolean dragging = false;
	private boolean needsSave = false;
	boolean showAddItem = true;

	/**
	 * -1 means no cell is selected; removeSelectedItem resets the value to -1 after deleting.
	 */
	public int selectedPosition = -1;

	private Context context;
	private int movedPosition;

	public HomeGridAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	public TypedItem getItemAt(int position) {
		// Returns null for a missing or empty list instead of indexing into it.
		if (items == null || items.size() == 0)
			return null;
		return (TypedItem) items.get(position);
	}

	public void removeSelectedItem() {
		items.remove(selectedPosition);
		selectedPosition = -1;
		needsSave = true;
		AppInitializer.saveItems(items, context);
		notifyDataSetChanged();
	}

	public void moveItem(int from, int to) {
		movedPosition = to;
		TypedItem typedItem = getItemAt(from);

		// Inserting before removing shifts indexes. With [a,b,c,d,e], moveItem(1,3) adds b at 4,
		// giving [a,b,c,d,b,e], then removes index 1, leaving [a,c,d,b,e] with b at 3.
		// moveItem(3,1) adds d at 1 and removes index 4, leaving [a,d,b,c,e].
		if (from < to) {
			items.add(to + 1, typedItem);
			items.remove(from);
		} else {
			items.add(to, typedItem);
			items.remove(from + 1);
		}

		dragging = true;
		needsSave = true;
		notifyDataSetChanged();
	}

	public void addItem(TypedItem typedItem) {
		items.add(typedItem);
		needsSave = true;
		AppInitializer.saveItems(items, context);
		notifyDataSetChanged();
	}

	public void setShowAddItem(boolean showAddItem) {
		this.showAddItem = showAddItem;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public void setDragShown(boolean isDragShown) {
		this.dragShown = isDragShown;
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : (items.size());
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		if (items == null || items.size() == 0)
			return 0;
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call, so the blanked or disabled state set below never
		// carries over to another position.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.homepage_fragment_grid_item, null);
		titleView = (TextView) convertView
				.findViewById(R.id.gridView_item_title);
		iconView = (ImageView) convertView
				.findViewById(R.id.gridView_item_icon);

		TypedItem typedItem = getItemAt(position);

		titleView.setText(typedItem.getName());
		iconView.setImageResource(typedItem.getIconRes());

		// Titles of the first two cells are drawn disabled.
		if (position == 0 || position == 1) {
			titleView.setEnabled(false);
		}

		if (dragging && (position == movedPosition) && !dragShown) {
			titleView.setText("");
			iconView.setImageResource(0);
		}

		// When showAddItem is false, the last cell is drawn with no title and no icon.
		if (!showAddItem && (position == items.size() - 1)) {
			titleView.setText("");
			iconView.setImageResource(0);
		}

		if (selectedPosition == position) {
			titleView.setText("");
			iconView.setImageResource(0);
		}

		return convertView;
	}

}
