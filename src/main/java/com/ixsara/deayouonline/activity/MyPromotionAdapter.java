/*
 * List adapter that draws the activity's promotionList rows, one per entry, showing the user name,
 * tender amount and borrow amount. It holds no data of its own: the count and each row come
 * straight from the activity's list, so the adapter must be notified after that list changes.
 */
package com.ixsara.deayouonline.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsara.xinjinsuo.R;
import com.ixsara.deayouonline.model.PromotionBean;
import com.ixsara.deayouonline.util.ViewUtil;

class MyPromotionAdapter extends BaseAdapter {
	final MyPromotionActivity activity;

	MyPromotionAdapter(MyPromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() { return activity.promotionList.size(); }

	@Override
	public Object getItem(int position) { return null; }

	@Override
	public long getItemId(int position) { return 0; }

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if(v == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			// A recycled row view is reused when given; only a missing one is inflated, with no
			// parent attached.
			v = inflater.inflate(R.layout.mypromotion_item, null);
		}
		TextView userNameTv = ViewUtil.find(v, R.id.myPromotion_item_userName);
		TextView tenderMoneyTv = ViewUtil.find(v, R.id.myPromotion_item_tender_money);
		TextView borrowAccountTv = ViewUtil.find(v, R.id.myPromotion_item_reimbursement_amount);
		// Every entry of promotionList must be a PromotionBean, or this cast throws when the row
		// is drawn.
		PromotionBean promotionBean=(PromotionBean) activity.promotionList.get(position);
		userNameTv.setText(promotionBean.getUserName());
		tenderMoneyTv.setText(promotionBean.getTenderAccount());
		borrowAccountTv.setText(promotionBean.getBorrowAccount());
		return v;
	}
}
