/*
 * Holds one training entry of a resume, with id, agency, course, start, end time and description,
 * as Strings with plain getters and setters.
 */
package com.norbero.beans;

/**
 * One training entry of a resume.
 */
public class JLJSTRAInfo {

	private String id;
	private String agency;
	private String course;
	/**
	 * Start and end are plain text, and their order and format are not checked.
	 */
	private String start;
	private String endtime;
	/**
	 * Free text with no length limit in this class.
	 */
	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAgency() {
		return agency;
	}

	public void setAgency(String agency) {
		this.agency = agency;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
