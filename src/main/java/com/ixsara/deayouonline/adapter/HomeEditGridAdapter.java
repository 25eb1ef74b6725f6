/*
 * Feeds an editable grid of home entries. Each TypedItem becomes a cell with its name, icon and a
 * delete badge, and one extra cell labelled 更多 follows them. Cells keep their child views in a
 * ViewHolder stored as the view tag. Each delete badge gets a RemoveClickListener that holds this
 * adapter and the cell's position.
 */
package com.ixsara.deayouonline.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsara.deayouonline.model.TypedItem;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;

/**
 * 首页入口编辑网格适配器，末尾多出一个“更多”格
 */
public class HomeEditGridAdapter extends BaseAdapter {
    Activity activity;
    ArrayList items;
    /**
     * Holds only the holder of the cell bound most recently; each getView call replaces it.
     */
    private ViewHolder holder;

    public HomeEditGridAdapter(ArrayList items, Activity activity) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // One more than the list size; with 3 items the grid shows 4 cells, the fourth being the
        // 更多 cell.
        return items.size() + 1;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.homepage_fragment_grid_item, null);

            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.gridView_item_icon);
            holder.deleteView = (ImageView) convertView
                    .findViewById(R.id.gridView_item_del);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.gridView_item_title);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Attached on every bind so a recycled cell carries its current position; the 更多 cell gets
        // one too, but its badge is hidden below.
        holder.deleteView
                .setOnClickListener(new RemoveClickListener(this, position));
        // Positions at or past items.size() are the trailing 更多 cell, e.g. position 3 when there
        // are 3 items.
        if (position >= items.size()) {
            holder.titleView.setText("更多");
            holder.iconView.setImageResource(R.drawable.morebig);
            holder.deleteView.setVisibility(View.GONE);
        } else {

            holder.titleView.setText(((TypedItem) items.get(position)).getName());

            holder.iconView.setImageResource(((TypedItem) items
                    .get(position)).getIconRes());

            // Only items whose isDeletable() returns true show the delete badge; both outcomes set
            // visibility, so recycled cells are reset.
            holder.deleteView
                    .setVisibility(((TypedItem) items.get(position))
                            .isDeletable() ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

}
