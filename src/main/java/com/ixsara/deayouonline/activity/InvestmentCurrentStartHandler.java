/*
 * Handles the check before investing, for InvestmentCurrentDetailsActivity. If the response says
 * escrow registration is not complete, it sends the user to EscrowRegisteredActivity. Otherwise it
 * builds the investment intent from values the details load stored on the activity and starts it
 * for a result. The intent is kept in activity.intent, and the loading dialog follows the same
 * lazy create, show and dismiss cycle as the other handlers.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.huifu.EscrowRegisteredActivity;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class InvestmentCurrentStartHandler extends BaseHttpHandler {
    final InvestmentCurrentDetailsActivity activity;

    InvestmentCurrentStartHandler(InvestmentCurrentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            JSONObject approveResult = jsonobject.getJSONObject("approve_result");
            // Any reg_trust value other than success, including an empty one, counts as
            // unregistered. A missing approve_result or reg_trust throws, and nothing is launched.
            if (!approveResult.getString("reg_trust").equals("success")) {
                ToastUtil.show("您还没完成汇付天下注册！");
                activity.startActivity(new Intent(activity, EscrowRegisteredActivity.class));
            } else {
                // Types containing roam go to LiuInvestmentActivity with the minimum and remaining
                // portions. Every other type goes to InvestmentActivity with the remaining amount,
                // huoqiStatus and type.
                if (!activity.typeName.contains("roam")) {
                    activity.intent = new Intent(activity, InvestmentActivity.class);
                    activity.intent.putExtra("borrow_account_wait", activity.borrowAccountWait);
                    activity.intent.putExtra("huoqiStatus", activity.huoqiStatus);
                    activity.intent.putExtra("borrow_type", activity.borrowType);
                } else {
                    activity.intent = new Intent(activity, LiuInvestmentActivity.class);
                    activity.intent.putExtra("account_mins", activity.accountMin);
                    activity.intent.putExtra("portion_wait", activity.portionWait);
                }
                // scale and mAccount are put only when positive, so otherwise the receiving screen
                // finds them absent, not false.
                if (activity.scale > 0.0D) {
                    activity.intent.putExtra("scale", true);
                }

                if (activity.account > 0) {
                    activity.intent.putExtra("mAccount", true);
                }
                activity.intent.putExtra("borrow_nid", activity.huoqiNid);
                activity.intent.putExtra("borrow_password", activity.borrowPassword);
                activity.intent.putExtra("date", activity.periodName);
                activity.startActivityForResult(activity.intent, 1);
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        super.onSuccess(i, headers, s);
    }

    @Override
    public void onFinish(String s) {
        activity.loadingDialog.dismiss();
        super.onFinish(s);
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        ToastUtil.show(s);
        super.onFailure(throwable, s);
    }

    @Override
    public void onStart(String s) {
        if (activity.loadingDialog == null) {
            activity.loadingDialog = LoadingDialog.create(activity);
        }
        activity.loadingDialog.show();
    }
}
