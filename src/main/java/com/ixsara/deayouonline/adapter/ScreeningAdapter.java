/*
 * A single-choice list for a screening popup: each row shows a title, with a check icon on
 * selectedIndex. The value paired with that index is written into a ScreeningResult under the key
 * given at construction. Row clicks go to a ScreeningItemClickListener holding the adapter and
 * position.
 */
package com.ixsara.deayouonline.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsara.deayouonline.model.ScreeningResult;
import com.ixsara.deayouonline.util.ViewUtil;
import com.ixsara.xinjinsuo.R;

/**
 * 筛选弹窗适配器
 */
public class ScreeningAdapter extends BaseAdapter {

    private Activity activity;
    private String[] titles;
    int selectedIndex = 0;
    /**
     * The value starts as "" and changes only when getView draws the selected row, so getResult
     * reflects the selection once the list has rendered; with selectedIndex 2 it becomes
     * values[2].
     */
    ScreeningResult result = new ScreeningResult();
    /**
     * Paired with titles by index; it must be long enough to cover selectedIndex.
     */
    String[] values;

    public ScreeningAdapter(String[] titles, String[] values, Activity activity, String key) {
        this.titles = titles;
        this.values = values;
        this.activity = activity;
        this.result.setValue("");
        this.result.setKey(key);
    }

    public ScreeningResult getResult() {
        return this.result;
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public Object getItem(int position) {
        // Callers can't read rows through getItem or getItemId; selection goes through getResult.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = this.activity.getLayoutInflater().inflate(R.layout.screening_pop_item, null);
        // A new listener is attached on every bind, carrying the current position.
        convertView.setOnClickListener(new ScreeningItemClickListener(this, position));
        TextView tv = ViewUtil.find(convertView, R.id.screening_pop_item_title);
        ImageView checkIcon = ViewUtil.find(convertView, R.id.screening_pop_item_img);
        tv.setText(this.titles[position]);
        if (this.selectedIndex == position) {
            checkIcon.setVisibility(View.VISIBLE);
            this.result.setValue(values[selectedIndex]);
        } else {
            checkIcon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
