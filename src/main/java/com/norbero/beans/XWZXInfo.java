/*
 * Holds two String properties bound by name from the server's JSON; type_id keeps its underscore
 * to match the reply key.
 */
package com.norbero.beans;

/**
 * One news category.
 */
public class XWZXInfo {

	private String type_id;
	private String categoryname;

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}
}
