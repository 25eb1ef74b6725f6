/*
 * Handles a dialog button click by asking the adapter to cancel the borrowing that was captured at
 * construction.
 */
package com.ixsara.deayouonline.adapter;

import android.content.DialogInterface;

import com.ixsara.deayouonline.model.MyBorrowing;

class CancelConfirmListener implements DialogInterface.OnClickListener {
    final BorrowingAdapter adapter;
    final MyBorrowing item;

    CancelConfirmListener(BorrowingAdapter adapter,
            MyBorrowing item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which index is not checked, so any button of the dialog triggers the cancel.
        adapter.cancelBorrow(item);

    }

}
