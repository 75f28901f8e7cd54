/*
 * Lists the legacy single-value authentication levels, codes 0 to 2, with display names. A map
 * filled once at class load lets contains test a raw integer against these codes.
 */
package com.ralvirio.api.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 鉴权等级（已废弃，请使用AuthLevel的集合）
 */
public enum AuthenticationLevel {

	NONE(0, "无需验证"),
	SMS(1, "短信验证"),
	SMS_FACE(2, "短信及人脸识别验证");

	private int code;
	private String name;
	private static Map<Integer, AuthenticationLevel> codeMappingCache = new HashMap<Integer, AuthenticationLevel>();
	static {
		for (AuthenticationLevel v : AuthenticationLevel.values()) {
			codeMappingCache.put(v.getCode(), v);
		}
	}

	private AuthenticationLevel(int code, String name) {
		this.code = code;
		this.name = name;
	}

	public int getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	/**
	 * For example, contains(2) is true and contains(3) is false.
	 */
	public static boolean contains(int code) {
		return codeMappingCache.get(code) != null;
	}
}
