/*
 * Maps each business type to a code from 0 to 4 and a display name; the tests pass only getCode()
 * values into requests.
 */
package com.ralvirio.api.common;

/**
 * 业务类型
 */
public enum DealType {

	DEFAULT(0, "普通签约"),
	AUTH_SIGN(1, "自动签约"),
	AUTH_SIGN_PART(2, "部分自动签约"),
	ONLY_PRES(3, "直接保全"),
	ONLY_HASH_PRES(4, "仅hash保全");

	private int code;
	private String name;

	private DealType(int code, String name) {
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
