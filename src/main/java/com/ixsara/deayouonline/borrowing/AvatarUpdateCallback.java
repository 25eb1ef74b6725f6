/*
 * Handles the server reply to the avatar update sent by SettingFragment.updateAvatar. It shows the
 * fragment's shared loading dialog while the request runs and reloads the user info once the
 * server accepts the change.
 */
package com.ixsara.deayouonline.borrowing;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AvatarUpdateCallback extends BaseHttpHandler{

	final SettingFragment owner;
	public AvatarUpdateCallback(SettingFragment fragment) {
		owner = fragment;
	}
	/**
	 * Only a "result" of exactly "success" triggers the reload, and that reload runs without a
	 * second spinner. A reply that lacks the key or is not valid JSON is only logged.
	 */
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			JSONObject obj = new JSONObject(response);
			String result = obj.getString("result");
			if (result.equals("success")) {
				owner.loadUserInfo(false);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onSuccess(statusCode, headers, response);
	}

	public void onFinish(String result) {
		owner.loadingDialog.dismiss();
		super.onFinish(result);
	}

	public void onFailure(Throwable t, String result) {
		ToastUtil.show(result);
		super.onFailure(t, result);
	};

	public void onStart(String result) {
		// The dialog is created on first use and stored on the fragment, so this handler and
		// UserInfoCallback share one instance.
		if (owner.loadingDialog == null) {
			owner.loadingDialog = LoadingDialog.create(owner.getActivity());
		}
		owner.loadingDialog.setCanceledOnTouchOutside(true);
		owner.loadingDialog.show();
		super.onStart(result);
	}
}
