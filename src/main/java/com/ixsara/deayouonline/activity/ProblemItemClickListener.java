/*
 * Opens the detail screen for a tapped problem, passing that problem's id under the extra "id".
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ProblemItemClickListener implements AdapterView.OnItemClickListener {
	
	ProblemItemClickListener(final CommonOtherProblemsActivity activity) {
		this.activity = activity;
	}

	private final CommonOtherProblemsActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, DetaileProblemActivity.class);
		// Position is one ahead of the list index: tapping position 3 sends the id of
		// problems.get(2).
		intent.putExtra("id", activity.problems.get(position-1).getId());
		activity.startActivity(intent);
	}
}
