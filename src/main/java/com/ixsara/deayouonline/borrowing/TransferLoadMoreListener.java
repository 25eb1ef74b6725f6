/*
 * Handles a load-more request from the transfer list by fetching the next page, or by telling the
 * user no pages remain.
 */
package com.ixsara.deayouonline.borrowing;

import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.view.OnLoadMoreListener;
import com.ixsara.xinjinsuo.R;

class TransferLoadMoreListener implements OnLoadMoreListener {
    final CreditorRightsTransferFragment fragment;

    TransferLoadMoreListener(CreditorRightsTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // At page 2 of 3, the page becomes 3 and is requested. At page 3 of 3, a tip is shown and
        // the load-more state is ended here, because no callback will end it.
        if (fragment.page < fragment.totalPage) {
            fragment.page++;
            fragment.loadList(fragment.page, fragment.accountStatus,
                    fragment.interestRate, fragment.orderField, true, false);
        } else {
            ToastUtil.show(R.string.loading_for_more_tips);
            fragment.listView.stopLoadMore();
        }
    }
}
