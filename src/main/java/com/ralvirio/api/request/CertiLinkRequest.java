/*
 * Requests a certificate link for an apply number and the signatory it concerns, with replies read
 * as SignLinkResponse. The signatory is marked for JSON style through @Complex. There is no
 * builder or check, so callers set both fields through the setters.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.bean.Signatory;
import com.ralvirio.api.common.Services;
import com.ralvirio.api.response.SignLinkResponse;

import org.ebaoquan.rop.converter.Complex;
import org.ebaoquan.rop.converter.Style;
import org.ebaoquan.rop.request.RichServiceRequest;

/**
 * 证书链接请求
 * 
 * 
 */
public class CertiLinkRequest implements RichServiceRequest {

	/**
	 * 申请编号
	 */
    private String applyNo;
    /**
     * 签约人信息
     */
    @Complex(style = Style.JSON)
    private Signatory signatory;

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
        return Services.CERTI_LINK.getVersion();
    }

    @Override
    public String getMethod() {
        return Services.CERTI_LINK.getMethod();
    }

    @Override
    public Class<?> getResponseClass() {
        return SignLinkResponse.class;
    }
}
