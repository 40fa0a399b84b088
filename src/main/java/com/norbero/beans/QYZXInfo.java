/*
 * Holds a company's counters, package limits and package period as one bean with a getter and
 * setter pair per property and no logic of its own. Fastjson, as JsonToBean uses it, fills each
 * property from the reply key matched to its name, so the snake_case names are kept in step with
 * the server's keys. A key absent from a reply leaves its field null. Because every property is a
 * String, the counters reach callers as text and must be parsed before any arithmetic or
 * comparison.
 */
package com.norbero.beans;

/**
 * A company's account summary and service package.
 */
public class QYZXInfo {

	/**
	 * Points are kept as text; parse them before adding or comparing, and expect null when the
	 * reply omits the key.
	 */
	private String points;
	private String setmeal_name;
	/**
	 * The count_ fields are counts held as Strings; nothing here checks that they are numeric.
	 */
	private String count_jobs;
	private String count_downresume;
	private String count_receivedresume;
	private String count_interview;
	private String count_favorites;
	/**
	 * operation_mode is passed through as the raw server value; this class gives it no meaning or
	 * range.
	 */
	private String operation_mode;
	/**
	 * starttime and endtime are stored as the server sends them, with no date parsing, so any
	 * check that the package period is current belongs to the caller.
	 */
	private String starttime;
	private String endtime;
	/**
	 * jobs_ordinary through talent_pool arrive as strings like the counts above and are neither
	 * validated nor defaulted here.
	 */
	private String jobs_ordinary;
	private String download_resume_senior;
	private String download_resume_ordinary;
	private String interview_senior;
	private String interview_ordinary;
	private String talent_pool;

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getSetmeal_name() {
		return setmeal_name;
	}

	public void setSetmeal_name(String setmeal_name) {
		this.setmeal_name = setmeal_name;
	}

	public String getCount_jobs() {
		return count_jobs;
	}

	public void setCount_jobs(String count_jobs) {
		this.count_jobs = count_jobs;
	}

	public String getCount_downresume() {
		return count_downresume;
	}

	public void setCount_downresume(String count_downresume) {
		this.count_downresume = count_downresume;
	}

	public String getCount_receivedresume() {
		return count_receivedresume;
	}

	public void setCount_receivedresume(String count_receivedresume) {
		this.count_receivedresume = count_receivedresume;
	}

	public String getCount_interview() {
		return count_interview;
	}

	public void setCount_interview(String count_interview) {
		this.count_interview = count_interview;
	}

	public String getCount_favorites() {
		return count_favorites;
	}

	public void setCount_favorites(String count_favorites) {
		this.count_favorites = count_favorites;
	}

	public String getOperation_mode() {
		return operation_mode;
	}

	public void setOperation_mode(String operation_mode) {
		this.operation_mode = operation_mode;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getJobs_ordinary() {
		return jobs_ordinary;
	}

	public void setJobs_ordinary(String jobs_ordinary) {
		this.jobs_ordinary = jobs_ordinary;
	}

	public String getDownload_resume_senior() {
		return download_resume_senior;
	}

	public void setDownload_resume_senior(String download_resume_senior) {
		this.download_resume_senior = download_resume_senior;
	}

	public String getDownload_resume_ordinary() {
		return download_resume_ordinary;
	}

	public void setDownload_resume_ordinary(String download_resume_ordinary) {
		this.download_resume_ordinary = download_resume_ordinary;
	}

	public String getInterview_senior() {
		return interview_senior;
	}

	public void setInterview_senior(String interview_senior) {
		this.interview_senior = interview_senior;
	}

	public String getInterview_ordinary() {
		return interview_ordinary;
	}

	public void setInterview_ordinary(String interview_ordinary) {
		this.interview_ordinary = interview_ordinary;
	}

	public String getTalent_pool() {
		return talent_pool;
	}

	public void setTalent_pool(String talent_pool) {
		this.talent_pool = talent_pool;
	}
}
