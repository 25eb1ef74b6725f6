/*
 * Receives an earnings response for InvestmentActivity and writes the returned lixi value, with 元
 * appended, into the expected earnings label.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class InvestmentInterestHandler extends BaseHttpHandler {
    final InvestmentActivity activity;

    InvestmentInterestHandler(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            activity.expectedEarnings.setText(jsonObject.getString("lixi") + "元");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(i, headers, s);
    }

    @Override
    public void onFinish(String s) {
        super.onFinish(s);
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        ToastUtil.show(s);
        super.onFailure(throwable, s);
    }

    /**
     * onStart is left empty, so no loading dialog appears for these requests and onFinish has none
     * to dismiss.
     */
    @Override
    public void onStart(String s) {
    }
}
