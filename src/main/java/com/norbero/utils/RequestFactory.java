/*
 * Builds the JSON text for each server request. Every method clears one shared static map, puts
 * its parameters under the server's field names and adds an androidkey entry. It then serializes
 * the map with BeanToJson.CreateJsonString and returns the result. Because the map is shared, the
 * clear at the start of each method is what keeps keys from a previous request out of the next
 * one.
 */
package com.norbero.utils;

import com.norbero.beans.BeanToJson;

import java.util.HashMap;

public class RequestFactory {
	/**
	 * Holds the key/value pairs of the request being built, with values that are Strings or boxed
	 * Integers such as start and row. Each method empties and refills it, so its contents hold
	 * only until the next call.
	 */
	private static HashMap<String, Object> map = new HashMap<String, Object>();

	/**
	 * The result has exactly three keys: username, userpwd and androidkey.
	 */
	public static String MobileLogin(String name, String pwd) {
		map.clear();
		String requestJson;
		map.put("username", name);
		map.put("userpwd", pwd);
		map.put("androidkey", "YOUR_ANDROID_KEY");
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	private static String wage;
	private static String desc;
	/**
	 * SouSuo and GXZPZW take displayorder as a parameter, which shadows this field inside them.
	 */
	static String displayorder = wage + ">" + desc;
	/**
	 * ZhiWeiSouSuo, ZiZhiWeiSouSuo, DiQuSouSuo, ZiDiQuSouSuo, ZWJS and GSJS build the same two
	 * keys, androidkey and id, so for the same id their output is identical.
	 */
	public static String ZhiWeiSouSuo(String id) {
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("id", id);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	public static String ZiZhiWeiSouSuo(String id) {
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("id", id);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	public static String DiQuSouSuo(String id)
	{
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("id", id);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	public static String ZiDiQuSouSuo(String id)
	{
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("id", id);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	/**
	 * Sends only androidkey; GongZuoJingYan builds the same body.
	 */
	public static String HangYeSouSuo()
	{
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	public static String FBRQ(String settr)
	{
		map.clear();
		String requestJson;
		map.put("settr", settr);
		map.put("androidkey", "YOUR_ANDROID_KEY");
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	public static String GongZuoJingYan()
	{
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
		/**
		 * Puts all fifteen keys into the map whatever their values, so a filter the caller leaves
		 * unset is still sent. A null String goes in as a null value, and how it renders is up to
		 * BeanToJson.
		 */
		public static String SouSuo(int start, int row, String displayorder, 
		String settr, String nature,
		String education,
		String wage,
		String experience,
		String trade,
		String district, String sdistrict,	String category,	String subclass, String key) {
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		// start and row are stored as boxed Integers, unlike the String filters.
		map.put("start", start);
		map.put("row", row);
		map.put("displayorder", displayorder);
		map.put("settr",settr);
		map.put("nature",nature);
		map.put("education",education);
		map.put("wage",wage);
		map.put("experience",experience);
		map.put("trade",trade);
		map.put("district", district);
		map.put("sdistrict",sdistrict);
		map.put("category", category);
		map.put("subclass", subclass);
		map.put("key", key);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}

	/**
	 * Uses the same paging keys as SouSuo, plus emergency fixed at 1.
	 */
	public static String JJZPZW(int start, int row) {
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("emergency", 1);
		map.put("start", start);
		map.put("row", row);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}

	public static String GXZPZW(String displayorder, int start, int row) {
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("displayorder", displayorder);
		map.put("start", start);
		map.put("row", row);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}

	public static String ZWJS(String id) {
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("id", id);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	
	public static String JLJS(String id, String username, String userpwd) {
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("id", id);
		map.put("username", username);
		map.put("userpwd", userpwd);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}

	public static String GSJS(String id) {
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("id", id);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	public static String GSall(String uid) {
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("uid", uid);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}

	/**
	 * The rows parameter is sent under the key row, like the other paging methods, with talent
	 * fixed at 2.
	 */
	public static String GJRC(int start, int rows) {
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("talent", 2);
		map.put("start", start);
		map.put("row", rows);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}

	public static String XWZX(String type_id, int start, int rows) {
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("type_id", type_id);
		map.put("start", start);
		map.put("row", rows);
		// The sort order is the fixed string article_order>desc rather than a caller value.
		map.put("displayorder", "article_order>desc");
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	public static String GENGXIN(String version){
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("version", version);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	
	/**
	 * Of the two overloads, this one adds start and row paging to the uid, username and userpwd
	 * keys of the three-argument form.
	 */
	public static String YHDL(String uid ,String name,String pwd, int start, int rows) {
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("uid", uid);
		map.put("username", name);
		map.put("userpwd", pwd);
		map.put("start", start);
		map.put("row", rows);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	
	public static String YHDL(String uid ,String name,String pwd) {
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("uid", uid);
		map.put("username", name);
		map.put("userpwd", pwd);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}

	/**
	 * Mobileqy and Mobilegr build identical bodies: username, userpwd, androidkey, start and row.
	 */
	public static String Mobileqy(String name, String pwd, int start, int rows) {
		map.clear();
		String requestJson;
		map.put("username", name);
		map.put("userpwd", pwd);
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("start", start);
		map.put("row", rows);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	public static String Mobilegr(String name, String pwd, int start, int rows) {
		map.clear();
		String requestJson;
		map.put("username", name);
		map.put("userpwd", pwd);
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("start", start);
		map.put("row", rows);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}

	/**
	 * shuaxin adds uid to the username, userpwd and id that shuaxinjianli sends.
	 */
	public static String shuaxin(String uid,String name, String pwd ,String id) {
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("uid", uid);
		map.put("username", name);
		map.put("userpwd", pwd);
		map.put("id", id);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	public static String shuaxinjianli(String name, String pwd ,String id) {
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("username", name);
		map.put("userpwd", pwd);
		map.put("id", id);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	/**
	 * jid is the job's id and rid the resume's.
	 */
	public static String toudijianli(String name, String pwd ,String jid,int rid) {
		// rid goes in as an Integer while jid stays a String, so the two ids may serialize
		// differently.
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("username", name);
		map.put("userpwd", pwd);
		map.put("jid", jid);
		map.put("rid", rid);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	/**
	 * Needs a RequestFactory instance, unlike the static builders, yet fills the same static map.
	 * It sends both the login pair (username, userpwd) and the pair oldpassword and password.
	 */
	public String XiuGaiMiMa(String name, String pwd ,String oldpwd,String newpwd) {
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("username", name);
		map.put("userpwd", pwd);
		map.put("oldpassword", oldpwd);
		map.put("password", newpwd);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	public String BCZT(String name,String pwd,String status) {
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("username", name);
		map.put("userpwd", pwd);
		map.put("status", status);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	/**
	 * Sends just the login pair; genrenziliao2 takes the same pair plus the profile fields.
	 */
	public static String genrenziliao(String username, String userpwd) {
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("username", username);
		map.put("userpwd", userpwd);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	
	/**
	 * Maps parameter names onto server field names: name to realname, brit to birthday, dizhi to
	 * addresses, dianhua to phone, grjj to profile.
	 */
	public static String genrenziliao2(String username, String userpwd,String name,String sex,String brit ,String dizhi,String dianhua,String qq,String msn,String grjj) {
		map.clear();
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("username", username);
		map.put("userpwd", userpwd);
		map.put("realname", name);
		map.put("sex", sex);
		map.put("birthday", brit);
		map.put("addresses", dizhi);
		map.put("phone", dianhua);
		map.put("qq", qq);
		map.put("msn", msn);
		map.put("profile", grjj);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	
	
	
	/**
	 * Registration sends the password under the key password, not userpwd as the logged-in
	 * requests do.
	 */
	public static String zhuce(String name,String pwd,String email,String member_type){
		map.clear();
		String requestJson;
		map.put("username", name);
		map.put("password", pwd);
		map.put("email", email);
		map.put("member_type", member_type);
		map.put("androidkey", "YOUR_ANDROID_KEY");
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
	
	/**
	 * rand is fixed at 1 alongside the start and row paging values.
	 */
	public static String yaoyiyao(int start,int row){
		map.clear(); 
		String requestJson;
		map.put("androidkey", "YOUR_ANDROID_KEY");
		map.put("start", start);
		map.put("row", row);
		map.put("rand", 1);
		requestJson = BeanToJson.CreateJsonString(map);
		return requestJson;
	}
}
