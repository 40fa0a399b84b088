package com.norbero.beans;

import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * Turns a request's key/value map into the JSON string sent as the form field "req".
 */
public class BeanToJson {

	public static String CreateJsonString(Map<String, Object> map) {
		// Null values are kept, so every key the builder put is sent.
		return JSON.toJSONString(map, SerializerFeature.WriteMapNullValue);
	}
}
