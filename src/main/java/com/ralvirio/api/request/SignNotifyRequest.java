/*
 * Carries a sign notification request: application number, signatory, notify type code and a back
 * URL. It is routed through the Services.SIGN_NOTIFY entry, and replies are typed as a plain
 * RopResponse. The NOTIFYTYPE constants name the five codes that the signNotifyType field takes.
 * validate checks the required fields in a fixed order and throws a RuntimeException at the first
 * one that fails.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.bean.Signatory;
import com.ralvirio.api.common.Services;

import org.ebaoquan.rop.converter.Complex;
import org.ebaoquan.rop.converter.Style;
import org.ebaoquan.rop.request.RichServiceRequest;
import org.ebaoquan.rop.response.RopResponse;
import org.ebaoquan.rop.thirdparty.org.apache.commons.lang3.StringUtils;

public class SignNotifyRequest implements RichServiceRequest {
    // 签约成功通知
    public static final Integer NOTIFYTYPE_SIGN = 1;

    // 签约到期前通知
    public static final Integer NOTIFYTYPE_SIGN_EXPIRE_PRE = 2;

    // 签约到期通知
    public static final Integer NOTIFYTYPE_SIGN_EXPIRE_FIX = 3;

    // 合同到期前通知
    public static final Integer NOTIFYTYPE_CONTRACT_EXPIRE_PRE = 4;

    // 合同到期通知
    public static final Integer NOTIFYTYPE_CONTRACT_EXPIRE_FIX = 5;


    @Override
    public String getMethod() {
        return Services.SIGN_NOTIFY.getMethod();
    }

    @Override
    public Class<?> getResponseClass() {
        // There is no dedicated response class here; replies are read as the generic RopResponse.
        return RopResponse.class;
    }

    @Override
    public String getVersion() {
        return Services.SIGN_NOTIFY.getVersion();
    }

    /**
     * 申请编号，需要保证全局唯一
     */
    private String applyNo;

    /**
     * 签约人信息 json
     */
    @Complex(style = Style.JSON)
    private Signatory signatory;

    /**
     * 签约信息通知类型：
     * <ul>
     * <li>1-签约成功，2-签约到期前通知，3-签约到期通知，4-合同到期前通知，5-合同到期通知</li>
     * </ul>
     */
    private Integer signNotifyType;

    /**
     * validate does not check this field, so it may be left null.
     */
    private String backUrl;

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

    public Integer getSignNotifyType() {
        return signNotifyType;
    }

    public void setSignNotifyType(Integer signNotifyType) {
        this.signNotifyType = signNotifyType;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void validate() {
        // This is the same as isBlank, so null, empty and whitespace-only numbers such as "  " are
        // all rejected.
        if(!StringUtils.isNotBlank(applyNo)){
            throw new RuntimeException("applyNo is null");
        }
        if(signNotifyType==null){
            throw new RuntimeException("signNotifyType is null");
        }
        // 签署人信息
        if (signatory == null) {
            throw new RuntimeException("signatory is null");
        }
        // Signatory was null-checked just above, so these calls are reached only with a signatory
        // present. All three identity parts are required, and any one of them blank or null fails
        // with a single combined message.
        if (StringUtils.isBlank(signatory.getIdentityCard())
                || signatory.getIdentityType() == null
                || signatory.getUserType() == null) {
            throw new RuntimeException("signatory'iden info is error");
        }
    }
}
