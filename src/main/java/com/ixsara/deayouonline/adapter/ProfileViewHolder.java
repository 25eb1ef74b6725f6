/*
 * Caches the name, amount and time views of one investment profile row.
 */
package com.ixsara.deayouonline.adapter;

import android.widget.TextView;

class ProfileViewHolder {
	TextView nameView;
	TextView moneyView;
	TextView timeView;
}
