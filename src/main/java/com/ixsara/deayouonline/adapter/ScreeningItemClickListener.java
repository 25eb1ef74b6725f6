/*
 * Selects one screening option: it stores the clicked position in the adapter and has the list
 * redraw.
 */
package com.ixsara.deayouonline.adapter;

import android.view.View;

/**
 * 筛选项点击监听：选中该项并刷新列表
 */
class ScreeningItemClickListener implements View.OnClickListener {
    final ScreeningAdapter adapter;
    final int position;

    ScreeningItemClickListener(ScreeningAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedIndex = position;
        // Redrawing makes getView run again with the new selectedIndex.
        adapter.notifyDataSetChanged();
    }
}
