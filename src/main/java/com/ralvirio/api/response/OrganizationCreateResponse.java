package com.ralvirio.api.response;

import org.ebaoquan.rop.response.RopResponse;

/**
 * 组织创建响应
 */
public class OrganizationCreateResponse extends RopResponse {
}
