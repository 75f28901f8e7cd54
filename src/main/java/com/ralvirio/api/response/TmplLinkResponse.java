/*
 * Holds the reply to a template-link request, adding the link and its expiry time to the fields
 * inherited from RopResponse; expireTime stays null unless it is set.
 */
package com.ralvirio.api.response;

import org.ebaoquan.rop.response.RopResponse;

/**
 * 获取模板外链响应结果
 */
public class TmplLinkResponse extends RopResponse {

    /**
     * 模板外链地址
     */
    private String link;
    /**
     * 过期时间
     */
    private Long   expireTime;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

}
