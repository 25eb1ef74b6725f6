/*
 * Builds signed server URLs. Parameters are sorted by name in a TreeMap, joined as k=v&k=v with
 * raw values, suffixed with the shared secret and hashed with MD5 into a lowercase hex sign
 * parameter. sign(Map) builds a fresh api query and URL-encodes it, while sign(String) parses an
 * existing URL's query, decodes each pair and appends the signature. Both take the base address
 * from server(), which always ends in a slash.
 */
package com.ixsara.deayouonline.signing;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按名称排序，sign = md5("k=v&k=v" + APP_SECRET)
 * 
 * 服务器地址取系统属性 xinjinsuo.server，接口地址为 server() + "api"
 */
public class RequestSigner {

	/** 与服务器约定的签名密钥 */
	public static final String APP_SECRET = "ixsara_xinjinsuo_app_secret";

	/**
	 * 服务器地址，以'/'结尾
	 */
	public static String server() {
		// A system property can override the base address; otherwise the built-in default is used.
		String server = System.getProperty("xinjinsuo.server", "https://www.lending-platform.example/");
		return server.endsWith("/") ? server : server + "/";
	}

	/**
	 * 生成带签名的接口地址
	 * 
	 * @param params
	 *            参数(module/q/method...)
	 * @return server()+"api?"+排序后的参数+"&sign=..."
	 */
	public static String sign(Map<String, ?> params) {
		TreeMap<String, String> sorted = new TreeMap<String, String>();
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			// String.valueOf turns numbers into their text and null into "null" before sorting, so
			// the signed value is exactly what gets sent.
			sorted.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : sorted.entrySet()) {
			query.append(encode(entry.getKey())).append('=').append(encode(entry.getValue())).append('&');
		}
		// The signature covers the decoded values, not the encoded query text, and the sign
		// parameter itself is left out of the signed text.
		query.append("sign=").append(signature(sorted));
		return server() + "api?" + query;
	}

	/**
	 * 给服务器返回的地址（如汇付页面地址）加上签名
	 * 
	 * @param url
	 *            绝对地址或相对于服务器的地址
	 * @return 带签名的绝对地址
	 */
	public static String sign(String url) {
		// Addresses that do not start with http are treated as relative to server(), e.g.
		// "pay?a=1" becomes server() + "pay?a=1".
		String address = url.startsWith("http") ? url : server() + url;
		int index = address.indexOf('?');
		TreeMap<String, String> sorted = new TreeMap<String, String>();
		if (index >= 0) {
			for (String pair : address.substring(index + 1).split("&")) {
				int eq = pair.indexOf('=');
				String key = decode(eq < 0 ? pair : pair.substring(0, eq));
				// A pair without '=' is signed as the key with an empty value, and a repeated key
				// keeps only its last value.
				sorted.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
		return address + (index < 0 ? "?" : "&") + "sign=" + signature(sorted);
	}

	/**
	 * 同 sign(Map)
	 */
	public static String buildUrl(Map<String, ?> params) {
		return sign(params);
	}

	/**
	 * 同 sign(String)
	 */
	public static String buildUrl(String url) {
		return sign(url);
	}

	/**
	 * md5(排序后的"k=v&k=v" + APP_SECRET)
	 */
	static String signature(TreeMap<String, String> sorted) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : sorted.entrySet()) {
			if (text.length() > 0) {
				text.append('&');
			}
			text.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return md5(text + APP_SECRET);
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns negative bytes into the range 0 to 255, so each byte
				// prints as exactly two hex digits.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
