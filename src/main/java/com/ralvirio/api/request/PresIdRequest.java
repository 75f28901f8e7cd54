/*
 * Carries the parameters for the identity-certificate call: getVersion and getMethod route it to
 * the PRES_ID entry of Services, getResponseClass names PresIdResponse for the reply, and validate
 * checks the required fields. The signatory is marked to be serialized as one JSON value.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.bean.Signatory;
import com.ralvirio.api.common.Services;
import com.ralvirio.api.response.PresIdResponse;

import org.ebaoquan.rop.converter.Complex;
import org.ebaoquan.rop.converter.Style;
import org.ebaoquan.rop.request.RichServiceRequest;
import org.ebaoquan.rop.thirdparty.org.apache.commons.lang3.StringUtils;
import org.ebaoquan.rop.utils.spring.Assert;

/**
 * 获取身份出证请求参数
 */
public class PresIdRequest implements RichServiceRequest {

    /**
     * 只申请证书
     */
    public static Integer DEAL_TYPE_PRES = 0;

    /**
     * 同时申请出证证据包
     */
    public static Integer DEAL_TYPE_PRES_EVID_PACK = 1;

    /**
     * 签约编号
     */
    private String applyNo;
    /**
     * 申请人信息
     */
    @Complex(style = Style.JSON)
    private Signatory signatory;

    /**
     * 交易类型：0只申请证书，1同时申请出证证据包
     */
    private Integer dealType;

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public Signatory getSignatory() {
        return signatory;
    }

    public void setSignatory(Signatory signatory) {
        this.signatory = signatory;
    }

    @Override
    public String getVersion() {
        // Version and method both come from Services.PRES_ID, so changing that entry retargets
        // this request.
        return Services.PRES_ID.getVersion();
    }

    @Override
    public String getMethod() {
        return Services.PRES_ID.getMethod();
    }

    @Override
    public Class<?> getResponseClass() {
        return PresIdResponse.class;
    }

    /**
     * Meant to hold DEAL_TYPE_PRES (0) or DEAL_TYPE_PRES_EVID_PACK (1); validate does not check
     * it.
     */
    public Integer getDealType() {
        return dealType;
    }

    public void setDealType(Integer dealType) {
        this.dealType = dealType;
    }

    @Override
    public void validate() {
        // With one argument, isNoneBlank passes only for a non-null applyNo with a non-whitespace
        // character.
        Assert.isTrue(StringUtils.isNoneBlank(applyNo), "签约编号applyNo不能为空");
        // This null check must come before the next two lines, which dereference signatory.
        Assert.isTrue(signatory != null, "签约人signatory不能为空");
        Assert.isTrue(StringUtils.isNoneBlank(signatory.getIdentityCard()), "签约人identityCard不能为空");
        Assert.isTrue(signatory.getIdentityType() != null, "签约人signatoryIdentityType不能为空");

    }
}
