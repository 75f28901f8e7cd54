/*
 * Holds the request data for the sign-link service: a globally unique application number and a
 * signatory marked with the JSON complex style. The version and method name come from the
 * Services.SIGN_LINK entry, and replies are typed as SignLinkResponse.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.bean.Signatory;
import com.ralvirio.api.common.Services;
import com.ralvirio.api.response.SignLinkResponse;

import org.ebaoquan.rop.converter.Complex;
import org.ebaoquan.rop.converter.Style;
import org.ebaoquan.rop.request.RichServiceRequest;

public class SignLinkRequest implements RichServiceRequest {

    /**
    * 申请编号，需要保证全局唯一
    */
    private String applyNo;

    /**
    * 签约人信息 json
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
        // Version and method both read the same Services entry, so the pair stays consistent when
        // that entry changes.
        return Services.SIGN_LINK.getVersion();
    }

    @Override
    public String getMethod() {
        return Services.SIGN_LINK.getMethod();
    }

    @Override
    public Class<?> getResponseClass() {
        return SignLinkResponse.class;
    }
}
