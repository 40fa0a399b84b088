/*
 * Holds eight String properties with plain accessors and no logic. Fastjson fills them from the
 * reply keys matched to their names and leaves null any key that the reply omits.
 */
package com.norbero.beans;

/**
 * One resume a company has received for its jobs.
 */
public class WSDDJLInfo {

	/**
	 * resume_id is kept as a String, so compare it with equals.
	 */
	private String resume_id;
	private String resume_name;
	private String sex_cn;
	/**
	 * specialty is stored exactly as received; nothing here trims or limits it.
	 */
	private String specialty;
	private String experience_cn;
	private String education_cn;
	private String jobs_name;
	/**
	 * apply_addtime stays as unparsed text.
	 */
	private String apply_addtime;

	public String getResume_id() {
		return resume_id;
	}

	public void setResume_id(String resume_id) {
		this.resume_id = resume_id;
	}

	public String getResume_name() {
		return resume_name;
	}

	public void setResume_name(String resume_name) {
		this.resume_name = resume_name;
	}

	public String getSex_cn() {
		return sex_cn;
	}

	public void setSex_cn(String sex_cn) {
		this.sex_cn = sex_cn;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public String getExperience_cn() {
		return experience_cn;
	}

	public void setExperience_cn(String experience_cn) {
		this.experience_cn = experience_cn;
	}

	public String getEducation_cn() {
		return education_cn;
	}

	public void setEducation_cn(String education_cn) {
		this.education_cn = education_cn;
	}

	public String getJobs_name() {
		return jobs_name;
	}

	public void setJobs_name(String jobs_name) {
		this.jobs_name = jobs_name;
	}

	public String getApply_addtime() {
		return apply_addtime;
	}

	public void setApply_addtime(String apply_addtime) {
		this.apply_addtime = apply_addtime;
	}
}
