package com.ralvirio.api.response;

import org.ebaoquan.rop.response.RopResponse;

/**
 * Ping服务响应
 */
public class PingResponse extends RopResponse {
}
