/*
 * Sends HTTP GET or POST requests on a new thread and reports the outcome to a BaseHttpHandler on
 * the main thread. The order is onStart, then onSuccess for status 200 or onFailure otherwise,
 * then onFinish. POST takes the query part of the signed URL as the form body. For a failed
 * status, the message comes from the JSON "msg" field when present, and otherwise is a generic
 * text with the status code.
 */
package com.ixsara.deayouonline.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.ixsara.deayouonline.signing.RequestSigner;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 网络请求工具：后台线程发送请求，在主线程回调
 * 
 * 服务器返回200为成功；返回400时内容为{"result":"fail","msg":"..."}，msg作为提示信息
 */
public class HttpClient {

	/**
	 * The connect timeout is 15 seconds and the read timeout is 30 seconds, both applied to GET
	 * and POST.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * GET请求
	 * 
	 * @param url
	 *            签名后的完整地址
	 * @param handler
	 *            回调
	 */
	public static void send(String url, BaseHttpHandler handler) {
		// send and request(String) behave the same.
		execute(url, false, handler);
	}

	/**
	 * GET请求
	 * 
	 * @param url
	 *            签名后的完整地址
	 * @param handler
	 *            回调
	 */
	public static void request(String url, BaseHttpHandler handler) {
		execute(url, false, handler);
	}

	/**
	 * 先签名参数，再GET请求
	 * 
	 * @param params
	 *            未签名的参数
	 * @param handler
	 *            回调
	 */
	public static void request(TreeMap<String, String> params, BaseHttpHandler handler) {
		// RequestSigner turns the sorted parameters into the full URL before sending.
		execute(RequestSigner.sign(params), false, handler);
	}

	/**
	 * POST请求，地址中的参数作为表单提交
	 * 
	 * @param url
	 *            签名后的完整地址
	 * @param handler
	 *            回调
	 */
	public static void post(String url, BaseHttpHandler handler) {
		execute(url, true, handler);
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * onStart is posted to the main looper before the worker thread starts, and deliver posts to
	 * the same queue later, so onStart always runs before the result callbacks.
	 */
	private static void execute(final String url, final boolean post, final BaseHttpHandler handler) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				handler.onStart(url);
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status = 0;
				Header[] headers = null;
				String body = null;
				Throwable error = null;
				HttpURLConnection conn = null;
				try {
					if (post) {
						int index = url.indexOf('?');
						String address = index < 0 ? url : url.substring(0, index);
						String form = index < 0 ? "" : url.substring(index + 1);
						conn = (HttpURLConnection) new URL(address).openConnection();
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						conn.setConnectTimeout(CONNECT_TIMEOUT);
						conn.setReadTimeout(READ_TIMEOUT);
						OutputStream out = conn.getOutputStream();
						out.write(form.getBytes("UTF-8"));
						out.close();
					} else {
						conn = (HttpURLConnection) new URL(url).openConnection();
						conn.setConnectTimeout(CONNECT_TIMEOUT);
						conn.setReadTimeout(READ_TIMEOUT);
					}
					// getResponseCode is what actually sends a GET, because no stream is opened
					// before it.
					status = conn.getResponseCode();
					// For 400 and above the body is read from the error stream, which can be null,
					// so it falls back to "".
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					body = in == null ? "" : readText(in);
					headers = readHeaders(conn);
				} catch (Exception e) {
					error = e;
				} finally {
					// The connection is closed whether or not reading succeeded, and the result is
					// delivered only after that.
					if (conn != null) {
						conn.disconnect();
					}
				}
				deliver(url, handler, status, headers, body, error);
			}
		}).start();
	}

	private static void deliver(final String url, final BaseHttpHandler handler, final int status,
			final Header[] headers, final String body, final Throwable error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					// For network or I/O errors the body is passed as null, which lets handlers
					// tell them apart from server replies.
					handler.onFailure(error, "网络连接失败", null);
				} else if (status == HttpURLConnection.HTTP_OK) {
					handler.onSuccess(status, headers, body);
				} else {
					// The built exception carries the same message that is passed to the handler.
					String msg = failureMessage(status, body);
					handler.onFailure(new Exception(msg), msg, body);
				}
				// onFinish runs after every outcome, in the same main-thread task.
				handler.onFinish(url);
			}
		});
	}

	/**
	 * 取服务器返回的错误信息
	 */
	private static String failureMessage(int status, String body) {
		try {
			// optString gives "" when "msg" is missing. A body that is not JSON throws, and that
			// leads to the fallback text.
			String msg = new JSONObject(body).optString("msg");
			if (msg.length() > 0) {
				return msg;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For example, a 502 reply with an empty body gives the server error text with "(502)".
		return "服务器错误(" + status + ")";
	}

	private static String readText(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		in.close();
		// The whole body is buffered and then decoded as UTF-8.
		return out.toString("UTF-8");
	}

	private static Header[] readHeaders(HttpURLConnection conn) {
		List<Header> list = new ArrayList<Header>();
		for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
			// HttpURLConnection lists the status line under a null key, and that entry is skipped.
			if (entry.getKey() == null) {
				continue;
			}
			// A header with several values gives one Header object per value.
			for (String value : entry.getValue()) {
				list.add(new BasicHeader(entry.getKey(), value));
			}
		}
		return list.toArray(new Header[list.size()]);
	}
}
