package com.ixsara.deayouonline.activity;

import android.content.DialogInterface;
import android.widget.TextView;

class DialogOptionClickListener implements DialogInterface.OnClickListener {
  final UpdateBankCardAuthenticationActivity activity;
  final String[] items;
  final int type;
  final String[] values;
  final TextView textView;

  DialogOptionClickListener(UpdateBankCardAuthenticationActivity paramUpdateBankCardAuthenticationActivity, TextView paramTextView, String[] paramArrayOfString1, int paramInt, String[] paramArrayOfString2) {
    this.activity = paramUpdateBankCardAuthenticationActivity;
    this.textView = paramTextView;
    this.items = paramArrayOfString1;
    this.type = paramInt;
    this.values = paramArrayOfString2;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    this.textView.setText(this.items[paramInt]);
    switch (this.type) {
      default:
        return;
      case 1:
        this.activity.provinceId = values[paramInt];
        return;
      case 2:
        this.activity.cityId = values[paramInt];
        return;
      case 3:
        this.activity.bankId = values[paramInt];
        return;
    }
  }
}
