/*
 * Holds ten String properties with plain accessors and no behaviour. Fastjson binds each property
 * from the JSON key matched to its name, so a key missing from a reply leaves its field null
 * rather than failing. Every value, audit and click included, is text, so callers must parse or
 * compare strings themselves.
 */
package com.norbero.beans;

/**
 * One job in a job search or company job list.
 */
public class SouSuoInfo {

	private String id;
	private String jobs_name;
	/**
	 * audit is the raw status value from the server; this bean does not interpret it.
	 */
	private String audit;
	/**
	 * addtime, refreshtime and deadline stay as server text; any date comparison needs parsing
	 * first.
	 */
	private String addtime;
	private String refreshtime;
	private String deadline;
	/**
	 * click is a count kept as a String; Integer.parseInt on it throws if the value is empty or
	 * not numeric.
	 */
	private String click;
	private String companyname;
	private String wage_cn;
	private String district_cn;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJobs_name() {
		return jobs_name;
	}

	public void setJobs_name(String jobs_name) {
		this.jobs_name = jobs_name;
	}

	public String getAudit() {
		return audit;
	}

	public void setAudit(String audit) {
		this.audit = audit;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getRefreshtime() {
		return refreshtime;
	}

	public void setRefreshtime(String refreshtime) {
		this.refreshtime = refreshtime;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getWage_cn() {
		return wage_cn;
	}

	public void setWage_cn(String wage_cn) {
		this.wage_cn = wage_cn;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}
}
