package com.norbero.beans;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads the server's reply {"result":"1"|"0","errormsg":"…","list":…} into a list:
 * [0] result, [1] errormsg, [2] the list's beans or its single bean; a missing or
 * unreadable reply reads as a failure.
 */
public class JsonToBean {

	/** A reply whose "list" is an array of c. */
	public static List<Object> ZhiWeiFromJson(String json, Class<?> c) {
		List<Object> result = envelope(json);
		Object list = result.remove(2);
		List<Object> beans = beans(list instanceof JSONArray ? (JSONArray) list : null, c);
		result.add(beans == null ? new ArrayList<Object>() : beans);
		return result;
	}

	public static List<Object> DiQuFromJson(String json, Class<?> c) {
		return ZhiWeiFromJson(json, c);
	}

	public static List<Object> ZWSSFromJson(String json, Class<?> c) {
		return ZhiWeiFromJson(json, c);
	}

	/** A reply whose "list" is one c. */
	public static List<Object> ZWJSFromJson(String json, Class<?> c) {
		List<Object> result = envelope(json);
		Object list = result.remove(2);
		result.add(list instanceof JSONObject ? JSON.toJavaObject((JSONObject) list, c) : null);
		return result;
	}

	public static List<Object> NYGetBeanFromJson(String json, Class<?> c) {
		return ZWJSFromJson(json, c);
	}

	/**
	 * A resume: "list" holds "resume", "education", "work", "training" and "contact" (null
	 * while the reader may not see it). [2] resume, [3] education, [4] work, [5] training,
	 * [6] contact.
	 */
	public static List<Object> QSSEARCHJIANLI(String json, Class<JLJSInfo> resume, Class<JLJSEDUInfo> edu,
			Class<JLJSTRAInfo> training, Class<JLJSWORKInfo> work, Class<JLJSCONTACTInfo> contact) {
		List<Object> result = envelope(json);
		Object list = result.remove(2);
		JSONObject parts = list instanceof JSONObject ? (JSONObject) list : new JSONObject();
		result.add(parts.getObject("resume", resume));
		result.add(beans(parts.getJSONArray("education"), edu));
		result.add(beans(parts.getJSONArray("work"), work));
		result.add(beans(parts.getJSONArray("training"), training));
		result.add(parts.getObject("contact", contact));
		return result;
	}

	/** An action's reply: [0] result, [1] the message of a failure, [2] that of a success. */
	public static List<Object> shuaxin(String json) {
		List<Object> result = envelope(json);
		result.set(2, result.get(1));
		return result;
	}

	/** An account's status: [2] the status value ("1" normal, "2" suspended). */
	public static List<Object> ZHZT(String json) {
		List<Object> result = envelope(json);
		result.set(2, result.get(2) == null ? null : result.get(2).toString());
		return result;
	}

	public static List<Object> JsonObjToBeanSimple(String json) {
		return envelope(json);
	}

	private static List<Object> beans(JSONArray array, Class<?> c) {
		if (array == null) {
			return null;
		}
		List<Object> beans = new ArrayList<Object>();
		for (int i = 0; i < array.size(); i++) {
			beans.add(array.getObject(i, c));
		}
		return beans;
	}

	private static List<Object> envelope(String json) {
		List<Object> result = new ArrayList<Object>();
		JSONObject reply = null;
		try {
			reply = json == null ? null : JSON.parseObject(json);
		} catch (RuntimeException e) {
			reply = null;
		}
		if (reply == null) {
			reply = new JSONObject();
			reply.put("result", "0");
			reply.put("errormsg", "网络错误");
		}
		result.add(reply.getString("result"));
		result.add(reply.getString("errormsg"));
		result.add(reply.get("list"));
		return result;
	}
}
