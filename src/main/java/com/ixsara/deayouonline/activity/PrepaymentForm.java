/*
 * Holds the period and capital strings of a prepayment form for its activity.
 */
package com.ixsara.deayouonline.activity;

class PrepaymentForm {

    final PrepaymentActivity activity;

    String period;
    String capital;

    PrepaymentForm(PrepaymentActivity prepaymentActivity) {
        this.activity = prepaymentActivity;
    }
}
