/*
 * Carries the data for registering an organization, with replies read as
 * OrganizationCreateResponse. This covers a contact email or mobile, a name, type codes,
 * registration and organization code numbers, and legal representative details. It also holds
 * scanned images and an application form as UploadFile fields. Every UploadFile field is marked
 * @IgnoreSign, and no text field is. There is no builder, so values are set only through setters.
 * Two private helpers hold checks: one compares upload size with
 * SignConfig.MAX_IDENTIFICATION_FILELENGTH, and the other checks the contact string's format.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.common.Services;
import com.ralvirio.api.common.SignConfig;
import com.ralvirio.api.response.OrganizationCreateResponse;

import java.util.regex.Pattern;

import org.ebaoquan.rop.annotation.IgnoreSign;
import org.ebaoquan.rop.request.RichServiceRequest;
import org.ebaoquan.rop.request.UploadFile;
import org.ebaoquan.rop.thirdparty.org.apache.commons.lang3.StringUtils;

public class OrganizationCreateRequest implements RichServiceRequest {


    /**
     * 用户Email/手机号
     */
    private String emailOrMobile;

    /**
     * 签署文件申请单
     */
    @IgnoreSign
    private UploadFile signApplication;

    /**
     * 机构中文简称
     */
    private String name;

    /**
     * 机构类型
     */
    private Integer organizationType;

    /**
     * 证件类型
     */
    private Integer identificationType;

    /**
     * 营业执照号码
     */
    private String organizationRegNo;

    /**
     * 营业执照彩扫件
     */
    @IgnoreSign
    private UploadFile organizationRegImg;

    /**
     * 组织机构代码
     */
    private String organizationCode;

    /**
     * 组织机构代码证彩扫件
     */
    @IgnoreSign
    private UploadFile organizationCodeImg;

    /**
     * 税务登记证彩扫件
     */
    @IgnoreSign
    private UploadFile taxCertificateImg;

    /**
     * 机构法人身份证号码
     */
    private String legalIdentityCard;

    /**
     * 企业法人姓名
     */
    private String legalName;

    /**
     * 机构法人身份证正面照
     */
    @IgnoreSign
    private UploadFile legalIdentityFrontImg;

    /**
     * 机构法人签字样本图片
     */
    @IgnoreSign
    private UploadFile signImg;

    /**
     * 机构法人身份证反面照
     */
    @IgnoreSign
    private UploadFile legalIdentityBackImg;

    /**
     * 法定代表人手机号
     */
    private String legalMobile;


    public String getEmailOrMobile() {
        return emailOrMobile;
    }

    public void setEmailOrMobile(String emailOrMobile) {
        this.emailOrMobile = emailOrMobile;
    }

    public UploadFile getSignApplication() {
        return signApplication;
    }

    public void setSignApplication(UploadFile signApplication) {
        this.signApplication = signApplication;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(Integer organizationType) {
        this.organizationType = organizationType;
    }

    public Integer getIdentificationType() {
        return identificationType;
    }

    public void setIdentificationType(Integer identificationType) {
        this.identificationType = identificationType;
    }

    public String getOrganizationRegNo() {
        return organizationRegNo;
    }

    public void setOrganizationRegNo(String organizationRegNo) {
        this.organizationRegNo = organizationRegNo;
    }

    public UploadFile getOrganizationRegImg() {
        return organizationRegImg;
    }

    public void setOrganizationRegImg(UploadFile organizationRegImg) {
        this.organizationRegImg = organizationRegImg;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public UploadFile getOrganizationCodeImg() {
        return organizationCodeImg;
    }

    public void setOrganizationCodeImg(UploadFile organizationCodeImg) {
        this.organizationCodeImg = organizationCodeImg;
    }

    public UploadFile getTaxCertificateImg() {
        return taxCertificateImg;
    }

    public void setTaxCertificateImg(UploadFile taxCertificateImg) {
        this.taxCertificateImg = taxCertificateImg;
    }

    public String getLegalIdentityCard() {
        return legalIdentityCard;
    }

    public void setLegalIdentityCard(String legalIdentityCard) {
        this.legalIdentityCard = legalIdentityCard;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public UploadFile getLegalIdentityFrontImg() {
        return legalIdentityFrontImg;
    }

    public void setLegalIdentityFrontImg(UploadFile legalIdentityFrontImg) {
        this.legalIdentityFrontImg = legalIdentityFrontImg;
    }

    public UploadFile getSignImg() {
        return signImg;
    }

    public void setSignImg(UploadFile signImg) {
        this.signImg = signImg;
    }

    public UploadFile getLegalIdentityBackImg() {
        return legalIdentityBackImg;
    }

    public void setLegalIdentityBackImg(UploadFile legalIdentityBackImg) {
        this.legalIdentityBackImg = legalIdentityBackImg;
    }

    @Override
    public String getVersion() {
        return Services.ORGANIZATION_CREATE.getVersion();
    }

    @Override
    public String getMethod() {
        return Services.ORGANIZATION_CREATE.getMethod();
    }

    @Override
    public Class<?> getResponseClass() {
        return OrganizationCreateResponse.class;
    }

    public String getLegalMobile() {
        return legalMobile;
    }

    public void setLegalMobile(String legalMobile) {
        this.legalMobile = legalMobile;
    }

    /**
     * The limit is inclusive: a file of exactly SignConfig.MAX_IDENTIFICATION_FILELENGTH bytes
     * passes, and one byte more fails. The file must be non-null, since its content is read
     * directly.
     */
    private boolean validateFileMaxLength(UploadFile uploadFile) {

        if (uploadFile.getContent().length > SignConfig.MAX_IDENTIFICATION_FILELENGTH) {

            return false;
        }

        return true;
    }

    private boolean validateEmailOrMobile(String emailOrMobile) {

        // Blank input fails before either pattern is compiled.
        if (StringUtils.isBlank(emailOrMobile)) {

            return false;
        }

        Pattern emailPattern = Pattern.compile("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$");

        // Email is tried first; a match returns true without the mobile test.
        if (emailPattern.matcher(emailOrMobile).matches()) {
            return true;
        }

        // Mobile form: 11 characters, made of a leading 1, one character from the bracket class,
        // one digit, then eight more digits. 13812345678 matches as 1, 3, 8, then 12345678.
        Pattern mobilePattern = Pattern.compile("^1[3|4|5|7|8][0-9]\\d{8}$");
        if (mobilePattern.matcher(emailOrMobile).matches()) {
            return true;
        }

        // Anything that matches neither pattern is rejected, such as a 12-digit number or a number
        // with spaces or dashes.
        return false;
    }

}
