/*
 * Holds one resume row, with id, title, completion percentage and refresh time, all as Strings
 * with plain accessors.
 */
package com.norbero.beans;

/**
 * One of the user's resumes in the resume management list.
 */
public class JLGLInfo {

	/**
	 * JLGLAdapter sends this as the pid extra when a resume is edited or renamed.
	 */
	private String id;
	private String title;
	/**
	 * Text, not a number. JLGLAdapter appends % to it for display.
	 */
	private String complete_percent;
	private String refreshtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getComplete_percent() {
		return complete_percent;
	}

	public void setComplete_percent(String complete_percent) {
		this.complete_percent = complete_percent;
	}

	public String getRefreshtime() {
		return refreshtime;
	}

	public void setRefreshtime(String refreshtime) {
		this.refreshtime = refreshtime;
	}
}
