package com.norbero.beans;

/**
 * One company that has downloaded the user's resume.
 */
public class SXZJLInfo {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
