// 外部rop框架的替身（stubs/）：框架内置的fastjson，此处交给真实的fastjson，并返回本包的JSONArray和JSONObject。
package org.ebaoquan.rop.thirdparty.com.alibaba.fastjson;

/**
 * Inherited static methods such as parse give com.alibaba.fastjson types here, unlike the
 * framework's bundled fastjson, which gives its own.
 */
public abstract class JSON extends com.alibaba.fastjson.JSON {

	public static JSONArray parseArray(String text) {
		com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSON.parseArray(text);
		return array == null ? null : new JSONArray(array);
	}

	public static JSONObject parseObject(String text) {
		com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(text);
		return object == null ? null : new JSONObject(object);
	}
}
