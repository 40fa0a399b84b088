/*
 * Holds one work experience entry of a resume: id, company name, job, start and end time,
 * achievements and a company profile. Each is a String with a plain getter and setter.
 */
package com.norbero.beans;

/**
 * One work experience entry of a resume.
 */
public class JLJSWORKInfo {

	private String id;
	private String companyname;
	private String jobs;
	/**
	 * Dates stay as given, with no check that start comes before endtime.
	 */
	private String start;
	private String endtime;
	private String achievements;
	/**
	 * Text about the employer, kept inside this entry and separate from GongSiInfo.
	 */
	private String companyprofile;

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

	public String getJobs() {
		return jobs;
	}

	public void setJobs(String jobs) {
		this.jobs = jobs;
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

	public String getAchievements() {
		return achievements;
	}

	public void setAchievements(String achievements) {
		this.achievements = achievements;
	}

	public String getCompanyprofile() {
		return companyprofile;
	}

	public void setCompanyprofile(String companyprofile) {
		this.companyprofile = companyprofile;
	}
}
