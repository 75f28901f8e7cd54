/*
 * Enumerates organization kinds, each with an integer code and a display name. A static map from
 * code to constant is filled once when the class loads. contains and fromCode look up that map, so
 * fromCode(1) gives PUBLIC_INSTITUTION.
 */
package com.ralvirio.api.common.org;

import java.util.HashMap;
import java.util.Map;

public enum OrganizationType {
	ENTERPRISE(0, "企业"), PUBLIC_INSTITUTION(1, "事业单位");

	private int code;
	private String name;

	OrganizationType(int code, String name) {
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
	 * Filled by the static block below because an enum constructor cannot touch static fields; an
	 * unknown code finds no entry, so contains returns false and fromCode returns null.
	 */
	private static Map<Integer, OrganizationType> codeMappingCache = new HashMap<>();

	static {
		for (OrganizationType organizationType : OrganizationType.values()) {
			codeMappingCache.put(organizationType.getCode(), organizationType);
		}
	}

	public static boolean contains(int code) {
		return codeMappingCache.get(code) != null;
	}

	public static OrganizationType fromCode(int code) {
		return codeMappingCache.get(code);
	}

}
