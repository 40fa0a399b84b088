/*
 * Holds one education entry of a resume: start and end time, school, speciality, an id, and the
 * education level in two fields, education and education_cn. All are Strings with plain accessors.
 */
package com.norbero.beans;

/**
 * One education entry of a resume.
 */
public class JLJSEDUInfo {

	/**
	 * Start and end are stored as text, and no order between them is checked.
	 */
	private String start;
	private String endtime;
	private String school;
	/**
	 * education_cn and education have separate setters, and nothing here keeps the two in step.
	 */
	private String education_cn;
	private String speciality;
	private String id;
	private String education;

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

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getEducation_cn() {
		return education_cn;
	}

	public void setEducation_cn(String education_cn) {
		this.education_cn = education_cn;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}
}
