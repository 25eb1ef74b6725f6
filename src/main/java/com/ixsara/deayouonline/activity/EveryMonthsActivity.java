/*
 * Shows a repayment schedule as a list with one row per period. The rows come from a JSON array
 * passed in the starting intent under "list". The back image closes the screen. initViews must run
 * before loadData, because loadData binds its adapter to the list view that initViews looks up.
 */
package com.ixsara.deayouonline.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ixsara.deayouonline.adapter.RepayPlanAdapter;
import com.ixsara.deayouonline.model.MonthlyRepayment;
import com.ixsara.deayouonline.util.DateUtil;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EveryMonthsActivity extends Activity implements View.OnClickListener{
    private RepayPlanAdapter adapter;
    private ListView listView;
    /**
     * Filled by loadData with one MonthlyRepayment per JSON element, in array order.
     */
    private ArrayList repayments;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_every_months);
        initViews();
        loadData();
    }

    private void loadData() {
        repayments = new ArrayList<>();
        try {
            // A malformed string throws JSONException here, which leaves the list empty. The
            // adapter is still attached below.
            JSONArray temp = new JSONArray(getIntent().getStringExtra("list"));
            for(int i=0;i<temp.length();i++){
                MonthlyRepayment everyMonth = new MonthlyRepayment();
                // The period label comes from the element's position, not from the JSON. The third
                // element, at i = 2, is labelled "3".
                JSONObject t = (JSONObject) temp.get(i);
                everyMonth.setPeriod("" + (i + 1));
                everyMonth.setRepayTime(DateUtil.formatDate(t.getString("repay_time")));
                everyMonth.setAccountAll(t.getDouble("account_all"));
                everyMonth.setCapital(t.getDouble("account_capital"));
                everyMonth.setInterest(t.getDouble("account_interest"));
                everyMonth.setOther(t.getDouble("account_other"));
                repayments.add(everyMonth);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter = new RepayPlanAdapter(repayments, getLayoutInflater(), this);
        listView.setAdapter(adapter);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.every_months_lv);
        findViewById(R.id.every_months_iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.every_months_iv_back:finish();break;
        }
    }
}
