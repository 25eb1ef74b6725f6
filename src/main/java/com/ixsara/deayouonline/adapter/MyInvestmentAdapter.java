/*
 * Fills investment rows from a list of RecordInfo. getView reuses the recycled view or inflates
 * myinvestment_item, looks up seven text views through ViewUtil.find on every call, and writes the
 * title, the amount with its prefix and suffix, the status, three principal-and-interest figures
 * and the time. onClick has no cases.
 */
package com.ixsara.deayouonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsara.deayouonline.model.RecordInfo;
import com.ixsara.deayouonline.util.ViewUtil;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;

public class MyInvestmentAdapter extends BaseAdapter implements
        View.OnClickListener {
    private ArrayList items;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The list is stored by reference, so the caller's later edits show after
     * notifyDataSetChanged.
     */
    public MyInvestmentAdapter(ArrayList items, LayoutInflater inflater, Context context) {
        super();
        this.inflater = inflater;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must not be null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        TextView bidTitle;
        TextView bidMoney;
        TextView auditState;
        TextView shouldAlsoPrincipal;
        TextView hasAlsoPrincipal;
        TextView notAlsoPrincipal;
        TextView time;
        // The list must hold only RecordInfo, or the cast throws ClassCastException.
        RecordInfo item = (RecordInfo) items.get(position);

        if (view == null) {
            // Inflating with a null parent drops the root's layout params from the XML.
            view = inflater.inflate(R.layout.myinvestment_item, null);
        }
        // Lookups repeat on every bind because no holder is attached to the row.
        bidTitle = ViewUtil.find(view,
                R.id.borrowingInvestItem_tv_borrowTitle);
        bidMoney = ViewUtil.find(view,
                R.id.borrowingInvestItem_tv_borrowMoney);
        auditState = ViewUtil.find(view,
                R.id.borrowingInvestItem_tv_auditState);
        shouldAlsoPrincipal = ViewUtil.find(view,
                R.id.borrowingInvestItem_tv_shouldAlsoPrincipalAndInterest);
        hasAlsoPrincipal = ViewUtil.find(view,
                R.id.borrowingInvestItem_tv_hasAlsoPrincipalAndInterest);
        notAlsoPrincipal = ViewUtil.find(view,
                R.id.borrowingInvestItem_tv_notAlsoPrincipalAndInterest);
        time = ViewUtil.find(view,
                R.id.borrowingInvestItem_tv_time);

        bidTitle.setText(item.getTitle());
        // An amount of 5000 shows the total-investment prefix, then 5000, then the yuan suffix.
        bidMoney.setText("投资总额" + item.getAmount() + "元");
        auditState.setText(item.getStatus());
        shouldAlsoPrincipal.setText(item.getShouldPrincipalAndInterest());
        hasAlsoPrincipal.setText(item.getHasPrincipalAndInterest());
        notAlsoPrincipal.setText(item.getNotPrincipalAndInterest());
        time.setText(item.getTime());

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
