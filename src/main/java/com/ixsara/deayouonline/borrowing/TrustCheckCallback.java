/*
 * Handles a trust-status request for SettingFragment. It shows the fragment's shared loading
 * dialog while the request runs, opens HuifuAuthenticationActivity when no trust_name comes back,
 * and otherwise shows a toast.
 */
package com.ixsara.deayouonline.borrowing;

import android.content.Intent;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.huifu.HuifuAuthenticationActivity;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class TrustCheckCallback extends BaseHttpHandler{

	final SettingFragment owner;
	TrustCheckCallback(SettingFragment fragment) {
		owner = fragment;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		System.out.println(response);
		try {
			JSONObject obj = new JSONObject(response);
			// optString gives "" when trust_name is missing, so a missing name and an empty name
			// both start authentication.
			if(obj.optJSONObject("trust_result").optString("trust_name")
					.equals("")){
				
				owner.startActivity(new Intent(owner.getActivity(),HuifuAuthenticationActivity.class));
			}
			else{
				ToastUtil.show("您已经汇付认证过了哦");
				// Returning here skips super.onSuccess, so base success handling runs only on the
				// unauthenticated and parse-failure paths.
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onFinish(String result) {
		// The dialog is kept on the fragment and created in onStart on first use, so later
		// requests reuse the same dialog.
		owner.loadingDialog.dismiss();
		super.onFinish(result);
	}
	@Override
	public void onFailure(Throwable e, String result) {
		ToastUtil.show(result);
		super.onFailure(e, result);
	};
	@Override
	public void onStart(String result) {
		if (owner.loadingDialog == null) {
			owner.loadingDialog = LoadingDialog.create(owner.getActivity());
		}
		owner.loadingDialog.setCanceledOnTouchOutside(true);
		owner.loadingDialog.show();
		super.onStart(result);
	}
}
