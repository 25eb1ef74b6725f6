/*
 * Builds the single-choice list for the money filter from a JSON array of objects with name and
 * value keys, with a 不限 (no limit) entry and an empty value in slot 0. The constructor fills both
 * arrays and then calls createView, which binds them to a ScreeningAdapter; getSelection reads
 * that adapter's result.
 */
package com.ixsara.deayouonline.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.ixsara.deayouonline.adapter.ScreeningAdapter;
import com.ixsara.deayouonline.model.ScreeningResult;
import com.ixsara.xinjinsuo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoneyScreenView extends View {

	private Activity activity;
	private ScreeningAdapter adapter;
	private String values[], names[];

	public MoneyScreenView(Context context, String contents) {
		super(context);
		try {
			JSONArray contentArr = new JSONArray(contents);
			names = new String[contentArr.length() + 1];
			values = new String[contentArr.length() + 1];
			names[0] = "不限";
			values[0] = "";
			// Each JSON element i is stored at index i + 1, so an array of three gives arrays of
			// four. If parsing throws, the trace is printed and the arrays stay null or partly
			// filled.
			for (int i = 0; i < contentArr.length(); i++) {
				JSONObject object = contentArr.getJSONObject(i);
				values[i + 1] = object.getString("value");
				names[i + 1] = object.getString("name");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A context that is not an Activity fails on this cast.
		activity = (Activity) context;
		createView();
	}

	public View createView() {
		View view = activity.getLayoutInflater().inflate(R.layout.screening, null);
		ListView listView = (ListView) view
				.findViewById(R.id.screening_listView);
		adapter = new ScreeningAdapter(names, values, activity,
				"screeningMoney");
		listView.setAdapter(adapter);
		return view;
	}

	public ScreeningResult getSelection() {
		return adapter.getResult();
	}
}
