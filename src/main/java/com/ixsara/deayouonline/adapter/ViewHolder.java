/*
 * Holds one grid cell's title, icon and delete views, plus the HomeEditGridAdapter set at
 * construction.
 */
package com.ixsara.deayouonline.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 图标视图
 */
class ViewHolder {
    final HomeEditGridAdapter owner;
    TextView titleView;
    ImageView iconView;
    ImageView deleteView;

    ViewHolder(HomeEditGridAdapter adapter) {
        this.owner = adapter;
    }
}
