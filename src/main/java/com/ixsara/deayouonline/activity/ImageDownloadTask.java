/*
 * Downloads one image in the background into the activity's imageFile. After a successful
 * download, it renders the html from the intent extra "borrow_risk_management" again into
 * contentTextView, using the activity's imageGetter.
 */
package com.ixsara.deayouonline.activity;

import android.os.AsyncTask;
import android.text.Html;

import com.ixsara.deayouonline.util.HtmlTagHandler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 异步下载风险控制内容里的网络图片，下载完成后重新显示内容
 */
class ImageDownloadTask extends AsyncTask<String, Void, Boolean> {
	final RiskControlActivity activity;

	ImageDownloadTask(RiskControlActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// The streams are declared outside try so that finally can close them on any exit.
		InputStream in = null;
		OutputStream out = null;
		// The URL is taken from the first argument passed to execute.
		try {
			in = new URL(params[0]).openStream();
			// 保存到本地图片文件
			out = new FileOutputStream(activity.imageFile);
			// The image is copied in 1 KB chunks until read returns -1.
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a bad URL or a file error, gives false, so onPostExecute
			// leaves the current text unchanged.
			return false;
		} finally {
			try {
				if (out != null) out.close();
				if (in != null) in.close();
			} catch (IOException ignored) {}
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Runs on the main thread, so the TextView can be updated directly.
		if (result) {
			// 图片已保存，重新解析html，这次从本地文件取图片
			activity.contentTextView.setText(Html.fromHtml(activity.getIntent()
					.getStringExtra("borrow_risk_management"),
					activity.imageGetter, new HtmlTagHandler(activity)));
		}
	}
}
