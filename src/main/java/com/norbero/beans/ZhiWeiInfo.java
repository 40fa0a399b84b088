package com.norbero.beans;

import java.io.Serializable;

/**
 * One category entry (job category, area, industry, date range or tag option) from the classify lists.
 */
public class ZhiWeiInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String categoryname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}
}
