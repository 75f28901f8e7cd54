package com.ralvirio.api.response;

import org.ebaoquan.rop.response.RopResponse;

/**
 * 银行卡要素验证响应
 */
public class BankVerifyResponse extends RopResponse {
}
