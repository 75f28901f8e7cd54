/*
 * Describes a three-element bank card verification request: card number, account name, and
 * certificate type and number. Card type, bank ID and a notify URL for the asynchronous result are
 * optional. It is routed through Services.BANK_THREE_VERIFY, and replies are typed as
 * BankVerifyResponse. The nested Builder checks most arguments as they are given, copies them into
 * a new request and ends with validate, which checks the required fields again along with the URL
 * format.
 */
package com.ralvirio.api.request.bank;

import com.ralvirio.api.common.IdentityType;
import com.ralvirio.api.common.Services;
import com.ralvirio.api.request.ApplySignFileUrlRequest;
import com.ralvirio.api.response.BankVerifyResponse;

import org.ebaoquan.rop.request.RichServiceRequest;
import org.ebaoquan.rop.thirdparty.org.apache.commons.lang3.StringUtils;
import org.ebaoquan.rop.utils.spring.Assert;

public class BankThreeVerifyRequest implements RichServiceRequest {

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
     * 验证结果异步通知的地址
     */
    private String notifyUrl;


    /**
     * Fields are checked in order and the first failure throws; certType is null-checked before
     * the IdentityType.contains lookup.
     */
    public void validate() {
        Assert.isTrue(StringUtils.isNotBlank(cardNo), "银行卡号不能为空");
        Assert.isTrue(StringUtils.isNotBlank(cardName), "银行卡账户名称不能为空");
        Assert.isTrue(certType != null, "证件类型不能为空");
        Assert.isTrue(IdentityType.contains(certType), "证件类型不存在");
        Assert.isTrue(StringUtils.isNotBlank(certNo), "证件号码不能为空");

        // The notify URL is optional: a null or blank value skips the check. Any other value must
        // match ApplySignFileUrlRequest.urlPattern in full, because matches() tests the whole
        // string rather than a prefix.
        if (StringUtils.isNotBlank(notifyUrl)){
            Assert.isTrue(
                    ApplySignFileUrlRequest.urlPattern.matcher(notifyUrl).matches(),
                    notifyUrl+",不是一个url地址"
            );
        }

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


    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * Mirrors the request's fields, and each with method returns the builder so calls can be
     * chained. Every with method except withNotifyUrl rejects a null or blank argument at once.
     */
    public static class Builder {
        private String cardNo;

        private String cardName;
    
        private Integer cardType;
    
        private Integer bankId;

        private Integer certType;
    
        private String certNo;

        private String notifyUrl;

        public Builder() {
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

        public Builder withBankId(Integer bankId){
            Assert.isTrue(bankId != null, "银行ID不能为空");
            this.bankId = bankId;
            return this;
        }

        /**
         * Both arguments are checked before any field is set, so a failed call leaves earlier
         * values in place. The stored certType is the enum's code, which validate looks up again.
         */
        public Builder withCertInfo(IdentityType identityType, String certNo){
            Assert.isTrue(identityType != null, "证件类型不能为空");
            Assert.isTrue(StringUtils.isNotBlank(certNo), "证件号码不能为空");
            this.certType = identityType.getCode();
            this.certNo = certNo;
            return this;
        }

        /**
         * Not checked here; the format is checked only when build runs validate.
         */
        public Builder withNotifyUrl(String notifyUrl){
            this.notifyUrl = notifyUrl;
            return this;
        }

        /**
         * Protected so a subclass builder can reuse it on a request it created itself. Fields that
         * were never set stay null, and validate then fails on the first required one. For
         * example, a builder given only a card number fails on the account name.
         */
        protected void build(BankThreeVerifyRequest request) {
            request.setCardNo(cardNo);
            request.setCardName(cardName);
            request.setCardType(cardType);
            request.setBankId(bankId);
            request.setCertType(certType);
            request.setNotifyUrl(notifyUrl);
            request.setCertNo(certNo);

            request.validate();
        }

        /**
         * Creates a new request on each call, so the builder can be reused.
         */
        public BankThreeVerifyRequest build() {
            BankThreeVerifyRequest request = new BankThreeVerifyRequest();
            build(request);
            return request;
        }

    }

    @Override
    public String getVersion() {
        return Services.BANK_THREE_VERIFY.getVersion();
    }

    @Override
    public String getMethod() {
        return Services.BANK_THREE_VERIFY.getMethod();
    }

    @Override
    public Class<?> getResponseClass() {
        return BankVerifyResponse.class;
    }
}
