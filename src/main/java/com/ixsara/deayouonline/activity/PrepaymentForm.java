package com.ixsara.deayouonline.activity;

class PrepaymentForm {

    final PrepaymentActivity activity;

    String name;
    String value;

    PrepaymentForm(PrepaymentActivity prepaymentActivity) {
        this.activity = prepaymentActivity;
    }
}
