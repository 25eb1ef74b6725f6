/*
 * Handles a refresh by resetting the fragment to page 1 and reloading with both flags false.
 * TransferListCallback then replaces the items and shows no loading dialog.
 */
package com.ixsara.deayouonline.borrowing;

import com.ixsara.deayouonline.view.OnRefreshListener2;

class TransferRefreshListener implements OnRefreshListener2 {
    final CreditorRightsTransferFragment fragment;

    TransferRefreshListener(CreditorRightsTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.loadList(fragment.page, fragment.accountStatus,
                fragment.interestRate, fragment.orderField, false, false);
    }
}
