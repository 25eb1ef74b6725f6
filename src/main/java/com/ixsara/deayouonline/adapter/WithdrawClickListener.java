/*
 * Handles a tap on a borrowing's withdraw control by asking the adapter to show a cancel
 * confirmation instead of cancelling directly.
 */
package com.ixsara.deayouonline.adapter;

import android.view.View;

import com.ixsara.deayouonline.model.MyBorrowing;

/**
 * 撤回借款点击响应器
 */
class WithdrawClickListener implements View.OnClickListener {
    final BorrowingAdapter adapter;
    final MyBorrowing item;

    WithdrawClickListener(BorrowingAdapter adapter,
            MyBorrowing item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.showCancelConfirm(item);
    }

}
