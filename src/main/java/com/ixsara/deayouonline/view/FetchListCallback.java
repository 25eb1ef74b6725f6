/*
 * Loads the borrow-type list for FilterPopupWindow. A loading dialog is shown from onStart until
 * onFinish. A successful reply fills the window's parallel name and value arrays. A failure shows
 * the reply content as a toast.
 */
package com.ixsara.deayouonline.view;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 筛选窗口的借款类型列表（borrow/mobile_get_type_list）
 */
class FetchListCallback extends BaseHttpHandler {
	final FilterPopupWindow window;

	FetchListCallback(FilterPopupWindow window) {
		this.window = window;
	}

	@Override
	public void onStart(String url) {
		window.loadingDialog = LoadingDialog.create(window.activity);
		window.loadingDialog.show();
		super.onStart(url);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONArray list = new JSONObject(content).getJSONArray("list");
			// Both arrays get one extra slot at index 0 for 不限 with an empty value. For example,
			// three types from the server give arrays of length 4, with the types at indexes 1 to
			// 3.
			String[] names = new String[list.length() + 1];
			String[] values = new String[list.length() + 1];
			names[0] = "不限";
			values[0] = "";
			for (int i = 0; i < list.length(); i++) {
				JSONObject type = list.getJSONObject(i);
				names[i + 1] = type.getString("name");
				values[i + 1] = type.getString("nid");
			}
			// The window's arrays are replaced only after the whole list parsed. A JSON error
			// leaves the previous arrays untouched.
			window.borrowTypeNames = names;
			window.borrowTypeValues = values;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		super.onFailure(error, content);
	}

	@Override
	public void onFinish(String url) {
		// Depends on onStart having created loadingDialog on this same window.
		window.loadingDialog.dismiss();
		super.onFinish(url);
	}
}
