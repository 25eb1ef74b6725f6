/*
 * Backs the other grid with a list of TypedItem and shares state with the activity that moves
 * items. addItem and removeSelectedItem change the list and toggle the grid's visibility.
 * showAddItem and selectedPosition blank single cells so a cell can stay empty while an icon is
 * moving. getView inflates a new cell on every call.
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
import com.ixsara.deayouonline.view.OtherGridView;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;

public class OtherGridAdapter extends BaseAdapter {
    /**
     * 为false时最后一项不显示内容
     */
    boolean showAddItem = true;
    /**
     * -1 means no cell is selected; otherwise getView blanks the cell at this position.
     */
    public int selectedPosition = -1;// 选中的位置
    /**
     * Overwritten on each getView, so these hold the views of the last cell built.
     */
    private TextView titleView;
    private ImageView iconView;
    private Context context;
    private ArrayList items;
    private OtherGridView gridView;

    /**
     * OtherGridAdapter，更多功能gridView的适配器。
     *
     * @param context  上下文
     * @param items    项
     * @param gridView 所属的gridView
     */
    public OtherGridAdapter(Context context, ArrayList items, OtherGridView gridView) {
        this.context = context;
        this.items = items;
        this.gridView = gridView;
    }

    /**
     * 得到指定位置的项
     *
     * @param position 位置
     * @return 项
     */
    public TypedItem getItemAt(int position) {
        // Returns null on a null or empty list; otherwise position must be in range. getView
        // dereferences the result, which is safe only because getCount is 0 for an empty list.
        if (items == null || items.size() == 0)
            return null;
        return (TypedItem) items.get(position);
    }

    /**
     * 移除选中的项
     */
    public void removeSelectedItem() {
        // remove(int) removes by index, so selectedPosition must be set first; at -1 it throws
        // IndexOutOfBoundsException.
        items.remove(selectedPosition);
        if (this.items.size() == 0) {
            this.gridView.setVisibility(View.GONE);
        }
        // Resetting to -1 stops any cell from staying blank after the removal.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 增加项
     *
     * @param item 项item
     */
    public void addItem(TypedItem item) {
        items.add(item);
        // The size is always above zero after an add, so the grid is always shown.
        if (this.items.size() > 0) {
            this.gridView.setVisibility(View.VISIBLE);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置最后一项是否显示内容
     *
     * @param showAddItem 为false时最后一项不显示内容
     */
    public void setShowAddItem(boolean showAddItem) {
        // Doesn't notify; the change shows at the next refresh, such as the notify inside addItem.
        this.showAddItem = showAddItem;
    }

    /**
     * 设置当前选中图标索引
     *
     * @param selectedPosition 当前选中图标索引
     */
    public void setSelectedPosition(int selectedPosition) {
        // Notifies at once so the chosen cell is redrawn blank.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        // Gives every position its own view type, or 0 when there are no items.
        if (items == null || items.size() == 0)
            return 0;
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new cell is always inflated.
        convertView = LayoutInflater.from(context).inflate(
                R.layout.homepage_fragment_grid_item, null);
        titleView = (TextView) convertView.findViewById(R.id.gridView_item_title);
        iconView = (ImageView) convertView.findViewById(R.id.gridView_item_icon);
        TypedItem item = getItemAt(position);
        titleView.setText(item.getTitle());
        iconView.setImageResource(item.getIconRes());

        // With 5 items and showAddItem false, position 4 shows no title or icon.
        if (!showAddItem && position == items.size() - 1) {
            titleView.setText("");
            iconView.setImageResource(0);
        }
        // The selected cell is blanked as well, independent of showAddItem.
        if (selectedPosition == position) {
            titleView.setText("");
            iconView.setImageResource(0);
        }

        return convertView;
    }

}
