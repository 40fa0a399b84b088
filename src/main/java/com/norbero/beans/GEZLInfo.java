/*
 * Holds a user's personal profile as eight String fields with plain getters and setters, covering
 * name, sex, birthday, address, phone, qq, msn and profile text. No value is checked or converted,
 * so dates and phone numbers stay in whatever text form they were set in.
 */
package com.norbero.beans;

/**
 * A user's personal profile.
 */
public class GEZLInfo {

	/**
	 * All fields start null and change only through their setters.
	 */
	private String realname;
	private String sex;
	private String birthday;
	private String addresses;
	private String phone;
	private String qq;
	private String msn;
	private String profile;

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAddresses() {
		return addresses;
	}

	public void setAddresses(String addresses) {
		this.addresses = addresses;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getMsn() {
		return msn;
	}

	public void setMsn(String msn) {
		this.msn = msn;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}
}
