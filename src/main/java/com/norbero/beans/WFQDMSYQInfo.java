/*
 * Holds four String properties with paired accessors, bound by name from the server's JSON, with
 * null for any key a reply lacks.
 */
package com.norbero.beans;

/**
 * One interview invitation a company has sent.
 */
public class WFQDMSYQInfo {

	private String fullname;
	private String jobs_name;
	/**
	 * interview_addtime is stored unparsed.
	 */
	private String interview_addtime;
	/**
	 * personal_look is kept as the raw server value; the bean gives it no meaning.
	 */
	private String personal_look;

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getJobs_name() {
		return jobs_name;
	}

	public void setJobs_name(String jobs_name) {
		this.jobs_name = jobs_name;
	}

	public String getInterview_addtime() {
		return interview_addtime;
	}

	public void setInterview_addtime(String interview_addtime) {
		this.interview_addtime = interview_addtime;
	}

	public String getPersonal_look() {
		return personal_look;
	}

	public void setPersonal_look(String personal_look) {
		this.personal_look = personal_look;
	}
}
