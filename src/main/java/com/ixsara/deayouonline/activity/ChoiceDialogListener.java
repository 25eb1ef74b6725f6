/*
 * Handles a tap in a choice dialog by showing the chosen label and storing the matching id on the
 * activity. The type code picks the field that gets the id: province, city or bank.
 */
package com.ixsara.deayouonline.activity;

import android.content.DialogInterface;
import android.widget.TextView;

class ChoiceDialogListener implements
        DialogInterface.OnClickListener {
    final AddBankCardAuthenticationActivity activity;
    final TextView optionValue;
    final String[] options;
    final int type;
    final String[] values;

    ChoiceDialogListener(AddBankCardAuthenticationActivity activity,
                         TextView optionValue, String[] options, int type,
                         String[] values) {
        super();
        this.activity = activity;
        this.optionValue = optionValue;
        this.options = options;
        this.type = type;
        this.values = values;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both options and values are indexed by the same which, so the two arrays must be
        // parallel and of equal length.
        optionValue.setText(options[which]);
        // 1: 省份, 2: 城市, 3: 银行
        switch (type) {
            case 1:
                activity.provinceId = values[which];
                break;
            case 2:
                activity.cityId = values[which];
                break;
            case 3:
                activity.bankId = values[which];
                break;
            // Any other type code updates only the label and sets no id.
            default:
        }
    }
}
