/*
 * Plain holder for one FAQ category entry: its id, name and nid, with getters and setters only.
 */
package com.ixsara.deayouonline.model;

/**
 * 常见问题/问题分类条目
 */
public class AccountInfo {

	private String id;	// 编号
	private String name;	// 名称
	private String nid;	// 分类标识

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}
}
