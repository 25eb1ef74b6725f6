/*
 * Handles a pick in a choice dialog on the bank card screen. The chosen label is shown in the
 * given text view, and the id at the same index goes into the activity field that type selects.
 */
package com.ixsara.deayouonline.activity;

import android.content.DialogInterface;
import android.widget.TextView;

class DialogOptionClickListener implements DialogInterface.OnClickListener {
  final UpdateBankCardAuthenticationActivity activity;
  final String[] items;
  final int type;
  final String[] values;
  final TextView textView;

  DialogOptionClickListener(UpdateBankCardAuthenticationActivity activity, TextView textView, String[] items, int type, String[] values) {
    this.activity = activity;
    this.textView = textView;
    this.items = items;
    this.type = type;
    this.values = values;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.textView.setText(this.items[which]);
    // Types 1, 2 and 3 store into provinceId, cityId and bankId; any other type only updates the
    // text.
    switch (this.type) {
      default:
        return;
      case 1:
        this.activity.provinceId = values[which];
        return;
      case 2:
        this.activity.cityId = values[which];
        return;
      case 3:
        this.activity.bankId = values[which];
        return;
    }
  }
}
