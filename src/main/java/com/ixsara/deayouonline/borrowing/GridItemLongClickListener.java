/*
 * Long-pressing any item of the home grid toggles the fragment's edit mode, and returning true
 * marks the long press as consumed.
 */
package com.ixsara.deayouonline.borrowing;

import android.view.View;
import android.widget.AdapterView;

class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final HomeFragment home;

    GridItemLongClickListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int i, long l) {
        home.toggleEditMode();
        return true;
    }
}
