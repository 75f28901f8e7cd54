/*
 * Carries the parameters for requesting an external template link: getVersion and getMethod route
 * it through Services.TMPL_LINK, getResponseClass names TmplLinkResponse for the reply, and
 * validate enforces the required fields and the form of the optional callback URLs. The object id
 * and the window style are passed along unchecked.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.common.Services;
import com.ralvirio.api.response.TmplLinkResponse;

import org.ebaoquan.rop.request.RichServiceRequest;
import org.ebaoquan.rop.thirdparty.org.apache.commons.lang3.StringUtils;
import org.ebaoquan.rop.utils.spring.Assert;

/**
 * 获取模板外链请求参数
 */
public class TmplLinkRequest implements RichServiceRequest {

    /**
     * 模板编号
     */
    private String  templateNo;

    /**
     * 业务类型
     */
    private Integer dealType;

    /**
     * 关联对象
     */
    private String objectId;

    /**
     * 成功回调地址
     */
    private String backUrl;

    /**
     * 取消回调地址
     */
    private String cancelUrl;

    /**
     * 窗口样式
     */
    private Integer simpleWindow;

    @Override
    public String getVersion() {
        return Services.TMPL_LINK.getVersion();
    }

    @Override
    public String getMethod() {

        return Services.TMPL_LINK.getMethod();
    }

    @Override
    public Class<?> getResponseClass() {

        return TmplLinkResponse.class;
    }

    public String getTemplateNo() {
        return templateNo;
    }

    public void setTemplateNo(String templateNo) {
        this.templateNo = templateNo;
    }

    public void setDealType(Integer dealType) {
        this.dealType = dealType;
    }

    public Integer getDealType() {
        return dealType;
    }

    /**
     * templateNo must be non-blank and dealType non-null, and each failed Assert ends validation
     * with its message; both callback URLs are optional.
     */
    @Override
    public void validate() {
        // 模板编号
        Assert.isTrue(StringUtils.isNotBlank(this.templateNo), "templateNo is null");

        // 业务类型
        Assert.isTrue(dealType != null, "dealType is null");

        // The check is a plain case-sensitive prefix test: a value starting "https" passes, one
        // starting "HTTP" fails, and a null or whitespace-only value skips the check.
        if (StringUtils.isNotBlank(this.backUrl)) {
            Assert.isTrue(this.backUrl.startsWith("http"), this.backUrl + ",必须以http开头");
        }

        // Uses the same rule as backUrl, and the failure message includes the rejected value.
        if (StringUtils.isNotBlank(this.cancelUrl)) {
            Assert.isTrue(this.cancelUrl.startsWith("http"), this.cancelUrl + ",必须以http开头");
        }
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public Integer getSimpleWindow() {
        return simpleWindow;
    }

    public void setSimpleWindow(Integer simpleWindow) {
        this.simpleWindow = simpleWindow;
    }
}
