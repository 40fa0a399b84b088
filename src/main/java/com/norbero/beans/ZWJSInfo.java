/*
 * Holds a job post's full detail as a flat bean. Most properties are Strings, several of them in
 * pairs such as wage and wage_cn or district and district_cn, while map_x and map_y are doubles.
 * Fastjson binds each property from the reply key matched to its name. Missing strings stay null,
 * but missing doubles keep the Java default 0.0, so a caller cannot tell a missing coordinate from
 * a real zero. The accessors follow a different order from the fields, which has no effect on
 * binding.
 */
package com.norbero.beans;

/**
 * Details of one job post together with its company and contact data.
 */
public class ZWJSInfo {

	/**
	 * company_id and uid are separate identifiers, both kept as text.
	 */
	private String company_id;
	private String uid;
	private String jobs_name;
	private String companyname;
	private String amount;
	private String addtime;
	/**
	 * wage and wage_cn are stored independently; the bean does not keep a pair consistent and
	 * takes whatever each key carries. The same holds for the other pairs below.
	 */
	private String wage;
	private String wage_cn;
	private String education_cn;
	private String experience;
	private String experience_cn;
	/**
	 * category, category_cn and subclass are three independent values, each set only from its own
	 * key.
	 */
	private String category;
	private String category_cn;
	private String subclass;
	private String tag;
	/**
	 * district, sdistrict and district_cn are likewise filled separately, so any one of them can
	 * be null while the others are set.
	 */
	private String district;
	private String sdistrict;
	private String district_cn;
	/**
	 * nature_cn is declared before nature, unlike the other pairs; field order has no effect on
	 * binding.
	 */
	private String nature_cn;
	private String nature;
	private String education;
	private String sex;
	private String sex_cn;
	/**
	 * graduate and days are held as text; parse them before any arithmetic.
	 */
	private String graduate;
	private String days;
	private String trade;
	private String trade_cn;
	private String scale;
	private String scale_cn;
	/**
	 * contents is stored as received, with no trimming or markup handling.
	 */
	private String contents;
	/**
	 * The contact fields are copied straight from the reply; nothing checks the format of
	 * telephone, email or qq.
	 */
	private String contact;
	private String telephone;
	private String email;
	private String qq;
	private String address;
	/**
	 * These are doubles, not Strings, so fastjson converts a JSON number into them, and a missing
	 * key leaves 0.0.
	 */
	private double map_x;
	private double map_y;

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getJobs_name() {
		return jobs_name;
	}

	public void setJobs_name(String jobs_name) {
		this.jobs_name = jobs_name;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getWage() {
		return wage;
	}

	public void setWage(String wage) {
		this.wage = wage;
	}

	public String getWage_cn() {
		return wage_cn;
	}

	public void setWage_cn(String wage_cn) {
		this.wage_cn = wage_cn;
	}

	public String getEducation_cn() {
		return education_cn;
	}

	public void setEducation_cn(String education_cn) {
		this.education_cn = education_cn;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getExperience_cn() {
		return experience_cn;
	}

	public void setExperience_cn(String experience_cn) {
		this.experience_cn = experience_cn;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory_cn() {
		return category_cn;
	}

	public void setCategory_cn(String category_cn) {
		this.category_cn = category_cn;
	}

	public String getSubclass() {
		return subclass;
	}

	public void setSubclass(String subclass) {
		this.subclass = subclass;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getSdistrict() {
		return sdistrict;
	}

	public void setSdistrict(String sdistrict) {
		this.sdistrict = sdistrict;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

	public String getNature_cn() {
		return nature_cn;
	}

	public void setNature_cn(String nature_cn) {
		this.nature_cn = nature_cn;
	}

	public String getTrade() {
		return trade;
	}

	public void setTrade(String trade) {
		this.trade = trade;
	}

	public String getTrade_cn() {
		return trade_cn;
	}

	public void setTrade_cn(String trade_cn) {
		this.trade_cn = trade_cn;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public String getScale_cn() {
		return scale_cn;
	}

	public void setScale_cn(String scale_cn) {
		this.scale_cn = scale_cn;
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

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * The accessors for nature, education, sex, graduate and days come after address, out of field
	 * order; binding is by name, so moving them changes nothing.
	 */
	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex_cn() {
		return sex_cn;
	}

	public void setSex_cn(String sex_cn) {
		this.sex_cn = sex_cn;
	}

	public String getGraduate() {
		return graduate;
	}

	public void setGraduate(String graduate) {
		this.graduate = graduate;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	/**
	 * Returns 0.0 both for a missing key and for a real zero value.
	 */
	public double getMap_x() {
		return map_x;
	}

	public void setMap_x(double map_x) {
		this.map_x = map_x;
	}

	public double getMap_y() {
		return map_y;
	}

	public void setMap_y(double map_y) {
		this.map_y = map_y;
	}
}
