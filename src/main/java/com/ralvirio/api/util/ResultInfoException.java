/*
 * A runtime exception that carries a string error code beside its message, so callers can branch
 * on getCode without parsing the text.
 */
package com.ralvirio.api.util;

/**
 * 带错误码的运行时异常，如回调签名校验失败
 */
public class ResultInfoException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private String code;// 错误码

	public ResultInfoException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
