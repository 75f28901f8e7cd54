/*
 * Enumerates the two identity document kinds with codes 1 and 2. Signatory stores only the code,
 * and a map filled at class load answers contains.
 */
package com.ralvirio.api.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 证件类型
 */
public enum IdentityType {

	IDCARD(1, "身份证"),
	BIZLIC(2, "营业执照");

	private int code;
	private String name;
	private static Map<Integer, IdentityType> codeMappingCache = new HashMap<Integer, IdentityType>();
	static {
		for (IdentityType v : IdentityType.values()) {
			codeMappingCache.put(v.getCode(), v);
		}
	}

	private IdentityType(int code, String name) {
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
	 * The parameter is a boxed Integer, so null looks up a null key in the HashMap and returns
	 * false instead of throwing.
	 */
	public static boolean contains(Integer code) {
		return codeMappingCache.get(code) != null;
	}
}
