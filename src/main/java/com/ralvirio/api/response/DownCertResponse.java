package com.ralvirio.api.response;

import org.ebaoquan.rop.response.RopResponse;

/**
 * 下载证书响应
 */
public class DownCertResponse extends RopResponse {
}
