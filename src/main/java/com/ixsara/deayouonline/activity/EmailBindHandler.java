/*
 * Sends the email binding request for EmailActivationActivity. On success it switches the screen
 * from the editing form to a confirmation view that shows the address held in email. A loading
 * dialog stored on the activity is created lazily in onStart and dismissed in onFinish.
 */
package com.ixsara.deayouonline.activity;

import android.view.View;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class EmailBindHandler extends BaseHttpHandler {
    final String email;
    final EmailActivationActivity activity;

    EmailBindHandler(EmailActivationActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // The server's result text is shown as-is. The view changes below run only if the body
            // parsed and contained result; otherwise the JSONException leaves the form visible.
            ToastUtil.show(jsonObject.getString("result"));
            activity.editingLayout.setVisibility(View.GONE);
            activity.successLayout.setVisibility(View.VISIBLE);
            activity.okButton.setVisibility(View.VISIBLE);
            activity.submitButton.setVisibility(View.GONE);
            activity.successText.setText("已成功绑定您的邮箱:" + email);
        } catch (JSONException e) {
            e.printStackTrace();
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
        // A touch outside dismisses the dialog, so the user is not blocked while the request runs.
        activity.loadingDialog.setCanceledOnTouchOutside(true);
        activity.loadingDialog.show();
        super.onStart(s);
    }
}
