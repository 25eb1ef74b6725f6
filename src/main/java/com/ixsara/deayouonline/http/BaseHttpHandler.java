package com.ixsara.deayouonline.http;

import org.apache.http.Header;

/**
 * 网络请求回调基类，所有回调都在主线程执行
 * 
 * 顺序：onStart(请求地址) -> onSuccess 或 onFailure -> onFinish(请求地址)
 */
public class BaseHttpHandler {

	/**
	 * 请求开始
	 * 
	 * @param url
	 *            请求地址
	 */
	public void onStart(String url) {
		// 子类按需显示加载框
	}

	/**
	 * 服务器返回200
	 * 
	 * @param statusCode
	 *            状态码
	 * @param headers
	 *            响应头
	 * @param content
	 *            响应内容(json)
	 */
	public void onSuccess(int statusCode, Header[] headers, String content) {
		// 子类自行解析返回内容
	}

	/**
	 * 请求失败
	 * 
	 * @param error
	 *            异常
	 * @param content
	 *            提示信息
	 */
	public void onFailure(Throwable error, String content) {
		// 子类自行提示错误信息
	}

	/**
	 * 请求失败，带服务器返回的原始内容
	 * 
	 * @param error
	 *            异常
	 * @param msg
	 *            提示信息
	 * @param content
	 *            服务器返回的原始内容（网络错误时为null）
	 */
	public void onFailure(Throwable error, String msg, String content) {
		onFailure(error, msg);
	}

	/**
	 * 请求结束（成功或失败之后）
	 * 
	 * @param url
	 *            请求地址
	 */
	public void onFinish(String url) {
		// 子类按需关闭加载框
	}
}
