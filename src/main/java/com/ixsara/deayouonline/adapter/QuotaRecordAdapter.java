/*
 * Lists quota-record entries from ItemInfo items. Each row reuses or inflates quotarecord_item,
 * shows or hides a detail block based on the item's showMore flag, and turns the numeric state
 * string into one of three status strings.
 */
package com.ixsara.deayouonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsara.deayouonline.model.ItemInfo;
import com.ixsara.deayouonline.util.ViewUtil;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;

/**
 * Holds the list by reference; rows reflect caller edits after notifyDataSetChanged.
 */
public class QuotaRecordAdapter extends BaseAdapter {
    private ArrayList items;
    private LayoutInflater inflater;
    private Context context;

    public QuotaRecordAdapter(ArrayList items,
                          LayoutInflater inflater, Context context) {
        super();
        this.inflater = inflater;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView dateView;
        TextView titleView;
        TextView applyCreditView;
        TextView amountView;
        TextView stateView;
        TextView auditTimeView;
        TextView auditNoteView;
        TextView descrView;
        LinearLayout moreLayout;
        // The list must hold only ItemInfo.
        ItemInfo item = (ItemInfo) items.get(position);

        if (view == null) {
            view = inflater.inflate(R.layout.quotarecord_item, null);
        }
        moreLayout = ViewUtil.find(view,
                R.id.quotarecord_more_ll);
        dateView = ViewUtil.find(view,
                R.id.quotarecord_item_date_tv);
        titleView = ViewUtil.find(view,
                R.id.quotarecord_item_title_tv);
        applyCreditView = ViewUtil.find(view,
                R.id.quotarecord_apply_credit_tv);
        amountView = ViewUtil.find(view,
                R.id.quotarecord_amount_tv);
        stateView = ViewUtil.find(view,
                R.id.quotarecord_state_tv);
        auditTimeView = ViewUtil.find(view,
                R.id.quotarecord_audit_time_tv);
        auditNoteView = ViewUtil.find(view,
                R.id.quotarecord_audit_note_tv);
        descrView = ViewUtil.find(view,
                R.id.quotarecord_descr_tv);


        // Visibility is set in both branches so a reused row doesn't keep the previous item's
        // state.
        if (item.isShowMore()) {
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            moreLayout.setVisibility(View.GONE);
        }
        // Every text is set on each bind so a reused row shows nothing left over from its earlier
        // item.
        dateView.setText(item.getDate());
        titleView.setText(item.getTitle());
        applyCreditView.setText(item.getApplyCredit());
        amountView.setText(item.getAmount());
        descrView.setText(item.getDescr());
        // Integer.valueOf parses the state string and the result is unboxed to int; a non-numeric
        // or null state throws NumberFormatException.
        stateView.setText(getStatusText(Integer.valueOf(item.getState())));
        auditTimeView.setText(item.getAuditTime());
        auditNoteView.setText(item.getAuditNote());

        return view;
    }

    /**
     * Maps 0, 1 and 2 to the quotarecord_status_ing, _yes and _no strings; any other value gives
     * "".
     */
    private String getStatusText(int state) {
        String statusTxt = "";
        switch (state) {
            case 0:
                statusTxt = context.getResources().getString(R.string.quotarecord_status_ing);
                break;
            case 1:
                statusTxt = context.getResources().getString(R.string.quotarecord_status_yes);
                break;
            case 2:
                statusTxt = context.getResources().getString(R.string.quotarecord_status_no);
                break;
            default:
                break;
        }
        return statusTxt;
    }
}
