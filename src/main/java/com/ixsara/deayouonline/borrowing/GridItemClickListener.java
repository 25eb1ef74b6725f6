/*
 * Routes taps on the home function grid: in edit mode any tap leaves edit mode, a position past
 * the item list opens the screen for adding functions, and other taps run the item's action.
 */
package com.ixsara.deayouonline.borrowing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixsara.deayouonline.activity.AddMoreFunctionActivity;
import com.ixsara.deayouonline.model.TypedItem;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment home;

    GridItemClickListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long l) {
        // Edit mode is read from the first item only, since toggleEditMode flips every item
        // together.
        if (((TypedItem)  home. functionItems.get(0)).isEditing()) {
            home. toggleEditMode();
        } else if (position >=  home. functionItems.size()) {
            // final item
            Intent intent = new Intent(home. mainActivity, AddMoreFunctionActivity.class);
             // Started from the activity rather than the fragment, so the result arrives at
             // MainActivity.
             home. mainActivity.startActivityForResult(intent, 0);
        } else {
           home. handleFunctionClick((TypedItem)  home. functionItems.get(position));
        }
    }
}
