/*
 * Gathers a resume's headline data in one flat bean of 27 String fields. They cover title and
 * completion, photo, personal details, contact, click count, refresh time, and job intention
 * fields such as nature, district, wage, intention jobs and trade. Each field has a plain getter
 * and setter with no checks. Several values come in pairs, such as education with education_cn and
 * experience with experience_cn, and each half is set on its own. Number-like values such as age,
 * height, click and complete_percent are Strings, so callers parse them when they need numbers.
 */
package com.norbero.beans;

/**
 * The basic information and job intention of a resume.
 */
public class JLJSInfo {

	private String title;
	private String complete_percent;
	/**
	 * Held as text only. No image is loaded or checked here.
	 */
	private String photo_img;
	private String fullname;
	private String sex_cn;
	/**
	 * Kept apart from birthdate, and nothing here derives one from the other, so the two can
	 * disagree.
	 */
	private String age;
	private String height;
	private String birthdate;
	private String marriage_cn;
	private String education_cn;
	private String experience_cn;
	/**
	 * Paired with education_cn through independent setters, so setting one leaves the other
	 * unchanged.
	 */
	private String education;
	private String experience;
	private String householdaddress;
	private String address;
	private String telephone;
	/**
	 * A String, so parse it before comparing. As text, "9" sorts after "10".
	 */
	private String click;
	private String refreshtime;
	private String talent;
	private String recentjobs;
	private String nature_cn;
	private String district_cn;
	private String wage_cn;
	private String intention_jobs;
	private String trade_cn;
	/**
	 * Spelled specialty here, while JLJSEDUInfo uses speciality. Code copying between the two must
	 * use each class's own accessor.
	 */
	private String specialty;
	private String tag;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getComplete_percent() {
		return complete_percent;
	}

	public void setComplete_percent(String complete_percent) {
		this.complete_percent = complete_percent;
	}

	public String getPhoto_img() {
		return photo_img;
	}

	public void setPhoto_img(String photo_img) {
		this.photo_img = photo_img;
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

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getMarriage_cn() {
		return marriage_cn;
	}

	public void setMarriage_cn(String marriage_cn) {
		this.marriage_cn = marriage_cn;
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

	public String getHouseholdaddress() {
		return householdaddress;
	}

	public void setHouseholdaddress(String householdaddress) {
		this.householdaddress = householdaddress;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getRefreshtime() {
		return refreshtime;
	}

	public void setRefreshtime(String refreshtime) {
		this.refreshtime = refreshtime;
	}

	public String getTalent() {
		return talent;
	}

	public void setTalent(String talent) {
		this.talent = talent;
	}

	public String getRecentjobs() {
		return recentjobs;
	}

	public void setRecentjobs(String recentjobs) {
		this.recentjobs = recentjobs;
	}

	public String getNature_cn() {
		return nature_cn;
	}

	public void setNature_cn(String nature_cn) {
		this.nature_cn = nature_cn;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

	public String getWage_cn() {
		return wage_cn;
	}

	public void setWage_cn(String wage_cn) {
		this.wage_cn = wage_cn;
	}

	public String getIntention_jobs() {
		return intention_jobs;
	}

	public void setIntention_jobs(String intention_jobs) {
		this.intention_jobs = intention_jobs;
	}

	public String getTrade_cn() {
		return trade_cn;
	}

	public void setTrade_cn(String trade_cn) {
		this.trade_cn = trade_cn;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}
}
