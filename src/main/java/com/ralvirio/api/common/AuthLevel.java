/*
 * Enumerates the verification methods a signer can be asked for, each with a numeric code. A
 * static map filled once when the enum loads backs contains. convertAuthenticationLevel turns a
 * legacy single level into a set of these codes.
 */
package com.ralvirio.api.common;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * 签约时要求的验证方式
 */
public enum AuthLevel {

	SMS(1, "短信验证"),
	FACE(2, "人脸识别");

	private int code;
	private String name;
	private static Map<Integer, AuthLevel> codeMappingCache = new HashMap<Integer, AuthLevel>();
	static {
		for (AuthLevel v : AuthLevel.values()) {
			codeMappingCache.put(v.getCode(), v);
		}
	}

	private AuthLevel(int code, String name) {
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
	 * The int is autoboxed for the map lookup, so 1 and 2 return true and any other value, such as
	 * 0 or 3, returns false.
	 */
	public static boolean contains(int code) {
		return codeMappingCache.get(code) != null;
	}

	/**
	 * 把已废弃的单一鉴权等级换成验证方式的集合：SMS为短信，SMS_FACE为短信加人脸；NONE或未知等级为空集合
	 */
	public static TreeSet<Integer> convertAuthenticationLevel(int authenticationLevel) {
		// A TreeSet is used so the result matches the type of Signatory.authLevel; for example,
		// input 2 yields [1, 2] in ascending order.
		TreeSet<Integer> authLevel = new TreeSet<Integer>();
		if (authenticationLevel == AuthenticationLevel.SMS.getCode()) {
			authLevel.add(SMS.getCode());
		} else if (authenticationLevel == AuthenticationLevel.SMS_FACE.getCode()) {
			authLevel.add(SMS.getCode());
			authLevel.add(FACE.getCode());
		}
		return authLevel;
	}
}
