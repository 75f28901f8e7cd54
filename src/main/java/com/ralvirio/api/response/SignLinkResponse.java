package com.ralvirio.api.response;

import org.ebaoquan.rop.response.RopResponse;

/**
 * 签约链接响应
 */
public class SignLinkResponse extends RopResponse {
}
