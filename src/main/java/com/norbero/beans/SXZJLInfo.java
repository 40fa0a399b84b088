/*
 * Holds one row as three String properties that fastjson fills from reply keys matched to the
 * property names.
 */
package com.norbero.beans;

/**
 * One company that has downloaded the user's resume.
 */
public class SXZJLInfo {

	private String id;
	private String companyname;
	/**
	 * down_addtime is stored unparsed.
	 */
	private String down_addtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getDown_addtime() {
		return down_addtime;
	}

	public void setDown_addtime(String down_addtime) {
		this.down_addtime = down_addtime;
	}
}
