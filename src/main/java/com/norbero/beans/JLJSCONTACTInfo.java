/*
 * Holds a resume's contact block as six String fields (fullname, telephone, address, website,
 * email and qq), each with a plain getter and setter and no checks.
 */
package com.norbero.beans;

/**
 * The contact details of a resume.
 */
public class JLJSCONTACTInfo {

	/**
	 * Every field starts null and keeps whatever text its setter is given.
	 */
	private String fullname;
	private String telephone;
	private String address;
	private String website;
	private String email;
	private String qq;

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}
}
