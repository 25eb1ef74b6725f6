/*
 * Handles the server reply to a withdrawal started by BorrowingAdapter.cancelBorrow, driving that
 * adapter's shared loading dialog and its list of items.
 */
package com.ixsara.deayouonline.adapter;

import org.apache.http.Header;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.model.MyBorrowing;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

/**
 * 撤回借款回调处理器
 */
class CancelBorrowCallback extends BaseHttpHandler {
    final BorrowingAdapter adapter;
    final MyBorrowing item;

    CancelBorrowCallback(BorrowingAdapter adapter,
            MyBorrowing item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String body) {
        ToastUtil.show("撤销成功");
        // ArrayList.remove(Object) drops the first element equal to item, and the list then
        // redraws without that row.
        adapter.items.remove(item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish(String url) {
        adapter.loadingDialog.dismiss();
        super.onFinish(url);
    }

    @Override
    public void onFailure(Throwable error, String body) {
        // The failure body itself becomes the toast text.
        ToastUtil.show(body);
        super.onFailure(error, body);
    }

    @Override
    public void onStart(String url) {
        // Created lazily and stored back on the adapter so later withdrawals reuse the same
        // dialog, which onFinish dismisses.
        if (adapter.loadingDialog == null) {
            adapter.loadingDialog = LoadingDialog.create(adapter.context);
        }
        adapter.loadingDialog.show();
        super.onStart(url);
    }

}
