/*
 * Opens ReimbursementActivity for one unpaid repayment period, starting it from the adapter's
 * activity with the loan and period as extras.
 */
package com.ixsara.deayouonline.adapter;

import android.content.Intent;
import android.view.View;

import com.ixsara.deayouonline.activity.ReimbursementActivity;
import com.ixsara.deayouonline.model.RepaymentDetail;

/**
 * 还款计划中未还的期点击：进入还款页面
 */
class RepayClickListener implements View.OnClickListener {
    final PaymentDetailAdapter adapter;
    final RepaymentDetail item;

    RepayClickListener(PaymentDetailAdapter adapter, RepaymentDetail item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, ReimbursementActivity.class);
        // The keys borrow_nid and id carry the loan and the chosen period to
        // ReimbursementActivity.
        intent.putExtra("borrow_nid", adapter.borrowNid);
        intent.putExtra("id", item.getId());
        adapter.activity.startActivity(intent);
    }
}
