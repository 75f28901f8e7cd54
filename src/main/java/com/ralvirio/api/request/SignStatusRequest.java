/*
 * Holds the request data for the sign-status query: the application number and a signatory marked
 * with the JSON complex style. The Services.SIGN_STATUS entry supplies the version and method, and
 * SignStatusResponse is the reply type. No validate method is defined here, so no field is checked
 * before sending.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.bean.Signatory;
import com.ralvirio.api.common.Services;
import com.ralvirio.api.response.SignStatusResponse;

import org.ebaoquan.rop.converter.Complex;
import org.ebaoquan.rop.converter.Style;
import org.ebaoquan.rop.request.RichServiceRequest;

public class SignStatusRequest implements RichServiceRequest {

    /**
    * 申请编号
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
        return Services.SIGN_STATUS.getVersion();
    }

    @Override
    public String getMethod() {
        return Services.SIGN_STATUS.getMethod();
    }

    @Override
    public Class<?> getResponseClass() {
        return SignStatusResponse.class;
    }
}
