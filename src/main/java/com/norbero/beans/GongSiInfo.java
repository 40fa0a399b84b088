/*
 * Carries one company's profile as twelve String fields, each with a matching getter and setter.
 * The fields are an uid, the name, four *_cn values, a free-text contents field, and contact
 * details: contact, telephone, email, website and address. Nothing is validated or derived, and
 * every field is null until its setter runs.
 */
package com.norbero.beans;

/**
 * The profile of one company.
 */
public class GongSiInfo {

	/**
	 * Kept as a String, so compare ids with equals, not ==.
	 */
	private String uid;
	private String companyname;
	private String trade_cn;
	private String nature_cn;
	private String scale_cn;
	private String district_cn;
	/**
	 * Free text. Its length and format are not limited here.
	 */
	private String contents;
	private String contact;
	private String telephone;
	/**
	 * Stored as given. This class checks neither email nor website.
	 */
	private String email;
	private String website;
	private String address;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getTrade_cn() {
		return trade_cn;
	}

	public void setTrade_cn(String trade_cn) {
		this.trade_cn = trade_cn;
	}

	public String getNature_cn() {
		return nature_cn;
	}

	public void setNature_cn(String nature_cn) {
		this.nature_cn = nature_cn;
	}

	public String getScale_cn() {
		return scale_cn;
	}

	public void setScale_cn(String scale_cn) {
		this.scale_cn = scale_cn;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
