/*
 * Reply holding one signature status code, with constants naming 0 (NO), 1 (YES), 2 (REFUSE) and 3
 * (PRES).
 */
package com.ralvirio.api.response;

import org.ebaoquan.rop.response.RopResponse;

/**
 * 签名状态响应
 */
public class SignStatusResponse extends RopResponse {
	private static final long serialVersionUID = 6937134547926770150L;

	public static final Integer SIGN_STATUS_PRES = 3;

	public static final Integer SIGN_STATUS_REFUSE = 2;

	public static final Integer SIGN_STATUS_YES = 1;

	public static final Integer SIGN_STATUS_NO = 0;

	/**
	 * Holds a status code; nothing here checks it against the constants.
	 */
	private Integer signStatus;

	public Integer getSignStatus() {
		return signStatus;
	}

	public void setSignStatus(Integer signStatus) {
		this.signStatus = signStatus;
	}

}
