package com.ralvirio.api.response;

import org.ebaoquan.rop.response.RopResponse;

/**
 * 身份出证响应
 */
public class PresIdResponse extends RopResponse {
}
