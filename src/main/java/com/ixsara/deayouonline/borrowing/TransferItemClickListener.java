/*
 * Opens the details screen for a tapped transfer row. It copies the row's status, tender id, type
 * name, borrow id and a buy flag into the intent, then starts the screen for a result (request
 * code 0) through the fragment's activity.
 */
package com.ixsara.deayouonline.borrowing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixsara.deayouonline.activity.CreditorRightsTransferDetailsActivity;
import com.ixsara.deayouonline.model.CreditorRightsTransfer;

class TransferItemClickListener implements AdapterView.OnItemClickListener {
    final CreditorRightsTransferFragment fragment;

    TransferItemClickListener(CreditorRightsTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        // positions are shifted by one relative to the item list
        final CreditorRightsTransfer transfer = (CreditorRightsTransfer) fragment.items.get(position - 1);
        Intent intent = new Intent(fragment.getActivity(),
                CreditorRightsTransferDetailsActivity.class);
        // The flag is stored on the fragment as well as in the intent. A change_status of 1 sets
        // isBuy to false; any other value, such as 0 or 2, sets it to true.
        if (transfer.getChangeStatus() == 1) {
            fragment.isBuy = false;
        } else {
            fragment.isBuy = true;
        }
        intent.putExtra("status", transfer.getChangeStatus());
        intent.putExtra("tender_id", transfer.getTenderId());
        intent.putExtra("typeName", transfer.getTypeName());
        intent.putExtra("isbuy", fragment.isBuy);
        intent.putExtra("status", transfer.getChangeStatus());
        intent.putExtra("borrow_nid",transfer.getBorrowNid());
        fragment.activity.startActivityForResult(intent, 0);
    }
}
