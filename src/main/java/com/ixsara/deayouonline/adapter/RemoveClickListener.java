/*
 * Removes the item at a fixed adapter position when clicked, saves the shortened list through
 * AppInitializer, then refreshes the grid.
 */
package com.ixsara.deayouonline.adapter;

import android.view.View;

import com.ixsara.deayouonline.util.AppInitializer;

/**
 * 移除项点击监听
 */
class RemoveClickListener implements View.OnClickListener {
    final HomeEditGridAdapter adapter;
    final int position;

    /**
     * 移除item点击监听
     */
    RemoveClickListener(HomeEditGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Keeps at least two items: with three, removal leaves two; with two, the click does
        // nothing.
        if (this.adapter.items.size() > 2) {
            this.adapter.items.remove(position);
            // 保存列表
            AppInitializer.saveItems(adapter.items, adapter.activity);
            adapter.notifyDataSetChanged();
        }
    }
}
