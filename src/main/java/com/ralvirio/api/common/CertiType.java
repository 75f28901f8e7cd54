/*
 * Pairs the two certificate kinds with codes 0 and 1 and display names; there is no lookup by
 * code.
 */
package com.ralvirio.api.common;

/**
 * 证书类型
 */
public enum CertiType {

	PERSONAL(0, "个人证书"),
	ENTERPRISE(1, "企业证书");

	private int code;
	private String name;

	private CertiType(int code, String name) {
		this.code = code;
		this.name = name;
	}

	public int getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
