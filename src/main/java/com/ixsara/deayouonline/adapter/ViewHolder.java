package com.ixsara.deayouonline.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 图标视图
 */
class ViewHolder {
    final HomeEditGridAdapter owner;
    TextView titleView;
    ImageView statusIconLeft;
    ImageView statusIconRight;

    ViewHolder(HomeEditGridAdapter adapter) {
        this.owner = adapter;
    }
}
