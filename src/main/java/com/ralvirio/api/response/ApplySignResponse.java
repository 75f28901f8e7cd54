package com.ralvirio.api.response;

import org.ebaoquan.rop.response.RopResponse;

/**
 * 签约申请响应
 */
public class ApplySignResponse extends RopResponse {
}
