// 外部rop框架的替身（stubs/）：框架内置的fastjson，此处交给真实的fastjson，并返回本包的JSONArray和JSONObject。
package org.ebaoquan.rop.thirdparty.com.alibaba.fastjson;

import java.util.Map;

/**
 * Only the two getters below rewrap values; get and getObject give nested com.alibaba.fastjson
 * types, unlike the bundled fastjson.
 */
public class JSONObject extends com.alibaba.fastjson.JSONObject {

	private static final long serialVersionUID = 1L;

	public JSONObject() {
	}

	public JSONObject(Map<String, Object> map) {
		super(map);
	}

	@Override
	public JSONObject getJSONObject(String key) {
		com.alibaba.fastjson.JSONObject value = super.getJSONObject(key);
		return value == null || value instanceof JSONObject ? (JSONObject) value : new JSONObject(value);
	}

	@Override
	public JSONArray getJSONArray(String key) {
		com.alibaba.fastjson.JSONArray value = super.getJSONArray(key);
		return value == null || value instanceof JSONArray ? (JSONArray) value : new JSONArray(value);
	}
}
