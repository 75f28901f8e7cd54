/*
 * Queries the status of an earlier three-element bank verification by its serial number. It is
 * routed through Services.BANK_THREE_STATUS and read as a BankVerifyResponse, the same reply type
 * the verify requests use.
 */
package com.ralvirio.api.request.bank;

import com.ralvirio.api.common.Services;
import com.ralvirio.api.response.BankVerifyResponse;

import org.ebaoquan.rop.request.RichServiceRequest;
import org.ebaoquan.rop.thirdparty.org.apache.commons.lang3.StringUtils;
import org.ebaoquan.rop.utils.spring.Assert;

public class BankThreeStatusRequest implements RichServiceRequest {


    /**
     * 流水号
     */
    private String orderNo;



    public void validate() {
        // Null, empty and whitespace-only serial numbers are rejected with the given message.
        Assert.isTrue(StringUtils.isNotBlank(orderNo), "请求流水号不能为空");
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public String getVersion() {
        return Services.BANK_THREE_STATUS.getVersion();
    }

    @Override
    public String getMethod() {
        return Services.BANK_THREE_STATUS.getMethod();
    }

    @Override
    public Class<?> getResponseClass() {
        return BankVerifyResponse.class;
    }
}
