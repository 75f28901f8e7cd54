// 外部rop框架的替身（stubs/）：框架内置的fastjson，此处交给真实的fastjson。
package org.ebaoquan.rop.thirdparty.com.alibaba.fastjson;

import java.util.List;

/**
 * Elements read by index, such as getJSONObject(int), come back as com.alibaba.fastjson types
 * here, unlike the bundled fastjson.
 */
public class JSONArray extends com.alibaba.fastjson.JSONArray {

	private static final long serialVersionUID = 1L;

	public JSONArray() {
	}

	public JSONArray(List<Object> list) {
		super(list);
	}
}
