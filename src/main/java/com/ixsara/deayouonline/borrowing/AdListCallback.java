/*
 * Turns a JSON response into the home screen's banners: each "list" entry supplies a picture URL,
 * collected locally and passed to showBanners, and a link URL appended to home.bannerUrls, so both
 * lists share indices.
 */
package com.ixsara.deayouonline.borrowing;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.ToastUtil;

class AdListCallback extends BaseHttpHandler {

    final HomeFragment home;

    AdListCallback(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        // Old indicators and banner lists are reset only when the radio group already has
        // children, so a reload does not append to the previous set.
        if (home.radioGroup != null && home.radioGroup.getChildCount() > 0) {
            home.radioGroup.removeAllViews();
            home.bannerViews.clear();
            home.bannerIds.clear();
            home.bannerUrls.clear();
        }
        ArrayList picUrlList = new ArrayList();
        picUrlList.clear();
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray array = jsonObject.getJSONArray("list");
            for (int j = 0; j < array.length(); j++) {
                JSONObject object = (JSONObject) array.get(j);
                picUrlList.add(object.getString("full_pic_url"));
                home.bannerUrls.add(object.getString("url"));
            }
            home.showBanners(picUrlList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        // The message is shown as a toast before the base handler runs.
        ToastUtil.show(s);
        super.onFailure(throwable, s);
    }
}
