/*
 * Holds one search hit as seven String properties with plain accessors. Fastjson fills each
 * property from the reply key matched to its name, and it leaves null any field whose key a reply
 * omits.
 */
package com.norbero.beans;

/**
 * One resume in a resume search list.
 */
public class SSJLInfo {

	/**
	 * id is a String, so compare it with equals rather than ==.
	 */
	private String id;
	private String fullname;
	private String sex_cn;
	private String education_cn;
	private String experience_cn;
	private String intention_jobs;
	/**
	 * refreshtime is kept as raw server text; nothing here parses or orders it.
	 */
	private String refreshtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	public String getFullname() {
		return fullname;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public String getSex_cn() {
		return sex_cn;
	}
	public void setSex_cn(String sex_cn) {
		this.sex_cn = sex_cn;
	}
	public String getEducation_cn() {
		return education_cn;
	}
	public void setEducation_cn(String education_cn) {
		this.education_cn = education_cn;
	}
	public String getExperience_cn() {
		return experience_cn;
	}
	public void setExperience_cn(String experience_cn) {
		this.experience_cn = experience_cn;
	}
	public String getIntention_jobs() {
		return intention_jobs;
	}
	public void setIntention_jobs(String intention_jobs) {
		this.intention_jobs = intention_jobs;
	}
	public String getRefreshtime() {
		return refreshtime;
	}
	public void setRefreshtime(String refreshtime) {
		this.refreshtime = refreshtime;
	}
}
