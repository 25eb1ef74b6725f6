/*
 * Holds one chosen filter as a pair of strings: the filter option as the key and its selected
 * setting as the value.
 */
package com.ixsara.deayouonline.model;

/**
 * 筛选结果
 */
public class ScreeningResult {

	private String key;	// 筛选项
	private String value;	// 筛选值

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
