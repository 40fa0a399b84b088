package com.norbero.beans;

/**
 * One resume in a resume search list.
 */
public class SSJLInfo {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
