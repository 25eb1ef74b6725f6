/*
 * Opens CommonOtherProblemsActivity for the tapped category, passing the category's nid as the
 * "nid" extra.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ProblemTypesItemClickListener implements AdapterView.OnItemClickListener {
    final CommonProblemsActivity activity;

    ProblemTypesItemClickListener(CommonProblemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent(activity,
                CommonOtherProblemsActivity.class);
        // List view positions are offset by one from problemTypes indexes, so position 1 reads
        // index 0.
        intent.putExtra("nid", ((com.ixsara.deayouonline.model.AccountInfo) activity.problemTypes
                .get(position - 1)).getNid());
        activity.startActivity(intent);
    }
}
