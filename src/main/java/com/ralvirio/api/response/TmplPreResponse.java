package com.ralvirio.api.response;

import org.ebaoquan.rop.response.RopResponse;

/**
 * 模板预览响应
 */
public class TmplPreResponse extends RopResponse {
}
