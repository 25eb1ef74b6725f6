/*
 * Handles one page of the creditor-rights transfer list for CreditorRightsTransferFragment. Two
 * flags fixed at construction decide whether a loading dialog surrounds the request and whether
 * the parsed records follow the existing items or replace them. On success it stores total_page,
 * maps each list element to a CreditorRightsTransfer, ends the list view's refresh and load-more
 * states and notifies the adapter. On failure it ends both states and shows the message as a
 * toast.
 */
package com.ixsara.deayouonline.borrowing;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.model.CreditorRightsTransfer;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TransferListCallback extends BaseHttpHandler {
    final CreditorRightsTransferFragment fragment;
    final boolean showLoading;
    final boolean append;

    TransferListCallback(CreditorRightsTransferFragment fragment,
                         boolean showLoading, boolean append) {
        this.fragment = fragment;
        this.showLoading = showLoading;
        this.append = append;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String s) {
        // Clearing happens before parsing. A replacing request whose response cannot be parsed
        // therefore still leaves items empty.
        if (!append)
            fragment.items.clear();
        try {
            JSONObject response = new JSONObject(s);
            // TransferLoadMoreListener compares the current page against this value before it asks
            // for another page.
            fragment.totalPage = response.getInt("total_page");

            JSONArray list = response.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                CreditorRightsTransfer record = new CreditorRightsTransfer();

                JSONObject item = (JSONObject) list.get(i);
                // Each getter throws JSONException on a missing or mistyped field. The catch only
                // prints the trace, so records added before the bad element stay in items, and the
                // stop and notify calls after the loop are skipped.
                record.setChangeStatus(item.getInt("change_status"));
                record.setTypeName(item.getString("borrow_type"));
                record.setBorrowNid(item.getString("borrow_nid"));
                record.setTenderId(item.getString("tender_id"));
                record.setBorrowName(item.getString("borrow_name"));
                record.setChangePeriod(item.getString("change_period"));
                record.setCapitalWait(item.getString("recover_account_capital_wait"));
                record.setInterestWait(item.getString("recover_account_interest_wait"));
                record.setBorrowApr(item.getString("borrow_apr"));
                record.setBorrowPeriod(item.getString("borrow_period"));
                record.setBorrowType(item.getString("borrow_type"));
                record.setChangeAccount(item.getString("change_account"));
                record.setChangeUsername(item.getString("change_username"));
                record.setBorrowUsername(item.getString("borrow_username"));
                fragment.items.add(record);
            }

            fragment.listView.stopRefresh();
            fragment.listView.stopLoadMore();
            fragment.adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(statusCode, headers, s);
    }

    @Override
    public void onFinish(String s) {
        // Only requests built with showLoading created and showed the dialog in onStart, so only
        // those requests dismiss it.
        if (showLoading) fragment.loadingDialog.dismiss();
        super.onFinish(s);
    }

    @Override
    public void onFailure(Throwable t, String s) {
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();

        ToastUtil.show(s);
        super.onFailure(t, s);
    }

    @Override
    public void onStart(String s) {
        if (showLoading) {
            if (fragment.loadingDialog == null)
                fragment.loadingDialog = LoadingDialog.create(fragment.getActivity());
            fragment.loadingDialog.show();
        }
    }
}
