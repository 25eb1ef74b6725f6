/*
 * Adapts the activity's recordList to the promotion record list: the row count is the list size,
 * and each row is inflated once, then reused through convertView. The PromotionRecord at that
 * position fills it with date, name, commission type, proportion with a percent sign, commission
 * amount with a ¥ sign, and remark.
 */
package com.ixsara.deayouonline.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsara.deayouonline.model.PromotionRecord;
import com.ixsara.deayouonline.util.ViewUtil;
import com.ixsara.xinjinsuo.R;

class PromotionRecordAdapter extends BaseAdapter {

    final PromotionOfRecordActivity activity;

    PromotionRecordAdapter(PromotionOfRecordActivity promotionOfRecordActivity) {
        this.activity = promotionOfRecordActivity;
    }

    @Override
    public int getCount() {
        return activity.recordList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when the list offers no recycled row; a recycled row keeps its views,
            // whose text is overwritten below.
            convertView = activity.getLayoutInflater().inflate(R.layout.promotionofrecord_item, null);
        }
        // The cast holds only while recordList contains PromotionRecord objects, as
        // PromotionRecordResponseHandler adds.
        PromotionRecord record = (PromotionRecord) activity.recordList.get(position);
        // Views are looked up on every call, since no holder is cached on the row.
        TextView dateTv = ViewUtil.find(convertView, R.id.promotionOfRecordActivity_item_date);
        TextView nameTv = ViewUtil.find(convertView, R.id.promotionOfRecordActivity_item_name);
        TextView commissionTv = ViewUtil.find(convertView, R.id.promotionOfRecordActivity_item_investment_commission);
        TextView promotionOfTheProportionTv = ViewUtil.find(convertView, R.id.promotionOfRecordActivity_item_promotion_of_the_proportion_data);
        TextView commissionRatioTv = ViewUtil.find(convertView, R.id.promotionOfRecordActivity_item_commission_ratio);
        TextView remarkTv = ViewUtil.find(convertView, R.id.promotionOfRecordActivity_item_remark);
        ViewUtil.find(convertView, R.id.promotionOfRecordActivity_item_contents);


        dateTv.setText(record.getDate());
        nameTv.setText(record.getName());
        commissionTv.setText(record.getCommissionType());
        // A proportion of 5 is shown as 5%.
        promotionOfTheProportionTv.setText(record.getProportion() + "%");
        commissionRatioTv.setText("￥" + record.getCommissionAmount());
        remarkTv.setText(record.getRemark());

        return convertView;
    }

}
