package com.norbero.beans;

/**
 * One of the user's resumes offered when applying for a job.
 */
public class TDJLInfo {

	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
