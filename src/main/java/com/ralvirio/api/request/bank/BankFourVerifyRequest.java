/*
 * Describes a four-element bank card verification request: card number, account name, certificate
 * type and number, and reserved phone, plus card type and bank ID. It is routed through
 * Services.BANK_FOUR_VERIFY, and replies are typed as BankVerifyResponse. A request can be filled
 * through setters and checked with validate, or made by the nested Builder. The builder's with
 * methods reject bad arguments at once, and build copies the values into a new request and then
 * runs validate. Either way, validate is the last check and throws at the first rule that fails.
 */
package com.ralvirio.api.request.bank;

import com.ralvirio.api.common.IdentityType;
import com.ralvirio.api.common.Services;
import com.ralvirio.api.response.BankVerifyResponse;

import org.ebaoquan.rop.converter.Complex;
import org.ebaoquan.rop.converter.Style;
import org.ebaoquan.rop.request.RichServiceRequest;
import org.ebaoquan.rop.thirdparty.com.alibaba.fastjson.JSONObject;
import org.ebaoquan.rop.thirdparty.org.apache.commons.lang3.StringUtils;
import org.ebaoquan.rop.utils.spring.Assert;

public class BankFourVerifyRequest implements RichServiceRequest {
    /**
     * 银行卡号
     */
    private String cardNo;

    /**
     * 银行卡姓名
     */
    private String cardName;

    /**
     * 银行卡类型
     */
    private Integer cardType;

    /**
     * 银行ID
     */
    private Integer bankId;

    /**
     * 证件类型
     */
    private Integer certType;

    /**
     * 证件号码
     */
    private String certNo;

    /**
     * 银行卡预留手机号码
     */
    private String userPhoneNo;



    /**
     * Rules run in order and stop at the first failure, so certType is tested for null before
     * IdentityType.contains is called with it. cardType and bankId are not required here.
     */
    public void validate() {
        Assert.isTrue(StringUtils.isNotBlank(cardNo), "银行卡号不能为空");
        Assert.isTrue(StringUtils.isNotBlank(cardName), "银行卡账户名称不能为空");
        Assert.isTrue(certType != null, "证件类型不能为空");
        Assert.isTrue(IdentityType.contains(certType), "证件类型不存在");
        Assert.isTrue(StringUtils.isNotBlank(certNo), "证件号码不能为空");
        Assert.isTrue(StringUtils.isNotBlank(userPhoneNo), "预留手机号码不能为空");
    }

    @Override
    public String getVersion() {
        return Services.BANK_FOUR_VERIFY.getVersion();
    }

    @Override
    public String getMethod() {
        return Services.BANK_FOUR_VERIFY.getMethod();
    }

    @Override
    public Class<?> getResponseClass() {
        return BankVerifyResponse.class;
    }



    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public Integer getCertType() {
        return certType;
    }

    public void setCertType(Integer certType) {
        this.certType = certType;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public Integer getBankId() {
        return bankId;
    }

    public void setBankId(Integer bankId) {
        this.bankId = bankId;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getUserPhoneNo() {
        return userPhoneNo;
    }

    public void setUserPhoneNo(String userPhoneNo) {
        this.userPhoneNo = userPhoneNo;
    }

    /**
     * Collects values with early checks, so a wrong argument fails at its with call rather than at
     * build.
     */
    public static class  Builder{

        private String cardNo;
        private String cardName;
        private Integer cardType;
        private Integer certType;
        private String certNo;
        private String userPhoneNo;

        @Complex(style = Style.JSON)
        private JSONObject extradata;

        public Builder(){

        }

        public Builder withCardNo(String cardNo){
            Assert.isTrue(StringUtils.isNotBlank(cardNo), "银行卡号不能为空");
            this.cardNo = cardNo;
            return this;
        }

        public Builder withCardName(String cardName){
            Assert.isTrue(StringUtils.isNotBlank(cardName), "银行卡账户名称不能为空");

            this.cardName = cardName;
            return this;
        }

        public Builder withCardtype(Integer cardType){
            Assert.isTrue(cardType != null, "银行卡类型不能为空");
            this.cardType = cardType;
            return this;

        }

        /**
         * Stores the enum's code, not the enum itself, so validate later finds it through
         * IdentityType.contains. Both arguments are checked before either field is set, so a
         * failed call leaves the builder unchanged.
         */
        public Builder withCertInfo(IdentityType identityType, String certNo){
            Assert.isTrue(identityType != null, "证件类型不能为空");
            Assert.isTrue(StringUtils.isNotBlank(certNo), "证件号码不能为空");
            this.certType= identityType.getCode();
            this.certNo = certNo;
            return this;
        }

        public Builder withUserPhoneNo(String userPhoneNo){
            Assert.isTrue(StringUtils.isNotBlank(userPhoneNo), "预留手机号码不能为空");
            this.userPhoneNo = userPhoneNo;
            return this;
        }

        /**
         * Protected so a subclass builder can fill a request it created itself. It copies every
         * collected value, including nulls for with methods never called, and then validates. So a
         * missing phone number fails here even though the setter accepted null. This builder has
         * no bank ID setter, so bankId stays null on built requests.
         */
        protected void build(BankFourVerifyRequest request){
            request.setCardNo(cardNo);
            request.setCardName(cardName);
            request.setCardType(cardType);
            request.setCertType(certType);
            request.setCertNo(certNo);
            request.setUserPhoneNo(userPhoneNo);
            request.validate();
        }

        /**
         * Each call makes a new request, so one builder can produce several requests from the same
         * values.
         */
        public BankFourVerifyRequest build() {
            BankFourVerifyRequest request = new BankFourVerifyRequest();
            build(request);
            return request;
        }
    }


}
