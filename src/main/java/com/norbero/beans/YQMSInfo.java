/*
 * Holds eight String properties bound by name from the server's JSON with plain accessors. Because
 * one bean serves several kinds of entry, a given reply fills only the keys it carries and the
 * rest stay null; for example, an entry with addtime but no apply_addtime key has a null
 * apply_addtime.
 */
package com.norbero.beans;

/**
 * One entry of a job seeker's applications, favourites or interview invitations.
 */
public class YQMSInfo {

	/**
	 * jobs_id and company_id are text identifiers; compare them with equals.
	 */
	private String jobs_id;
	private String company_id;
	private String companyname;
	private String jobs_name;
	private String resume_name;
	/**
	 * apply_addtime, addtime and interview_addtime are separate fields, so a caller reads the one
	 * its list fills. All three are unparsed text.
	 */
	private String apply_addtime;
	private String addtime;
	private String interview_addtime;

	public String getJobs_id() {
		return jobs_id;
	}

	public void setJobs_id(String jobs_id) {
		this.jobs_id = jobs_id;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getJobs_name() {
		return jobs_name;
	}

	public void setJobs_name(String jobs_name) {
		this.jobs_name = jobs_name;
	}

	public String getResume_name() {
		return resume_name;
	}

	public void setResume_name(String resume_name) {
		this.resume_name = resume_name;
	}

	public String getApply_addtime() {
		return apply_addtime;
	}

	public void setApply_addtime(String apply_addtime) {
		this.apply_addtime = apply_addtime;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getInterview_addtime() {
		return interview_addtime;
	}

	public void setInterview_addtime(String interview_addtime) {
		this.interview_addtime = interview_addtime;
	}
}
