/*
 * Carries a certificate application: an uploaded application form, the applicant's details as a
 * Signatory, and a numeric certificate type. The Builder loads the form from a local path or from
 * a name and byte array, and stores a CertiType as its code. It creates either a personal
 * signatory with the IDCARD identity type or an enterprise one with BIZLIC. Each signatory method
 * replaces the earlier one, so the last call wins. build copies the three values into a new
 * request without further checks, and replies are read as plain RopResponse.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.bean.Signatory;
import com.ralvirio.api.common.CertiType;
import com.ralvirio.api.common.IdentityType;
import com.ralvirio.api.common.Services;

import java.io.File;

import org.ebaoquan.rop.annotation.IgnoreSign;
import org.ebaoquan.rop.converter.Complex;
import org.ebaoquan.rop.converter.Style;
import org.ebaoquan.rop.request.RichServiceRequest;
import org.ebaoquan.rop.request.UploadFile;
import org.ebaoquan.rop.response.RopResponse;
import org.ebaoquan.rop.thirdparty.org.apache.commons.lang3.StringUtils;

/**
 * 证书申请请求
 * 
 * 
 */
public class CertiAuthRequest implements RichServiceRequest {

	/**
	 * 申请表
	 */
	@IgnoreSign
    private UploadFile applyTable;
	/**
	 * 个人或企业签约人信息
	 */
	@Complex(style = Style.JSON)
    private Signatory signatory;
	/**
	 * 证书类型
	 */
    private Integer certiType;

    public UploadFile getApplyTable() {
        return applyTable;
    }

    public void setApplyTable(UploadFile applyTable) {
        this.applyTable = applyTable;
    }

    public Signatory getSignatory() {
        return signatory;
    }

    public void setSignatory(Signatory signatory) {
        this.signatory = signatory;
    }

    public Integer getCertiType() {
        return certiType;
    }

    public void setCertiType(Integer certiType) {
        this.certiType = certiType;
    }

    public static class Builder {

    	@IgnoreSign
        private UploadFile applyTable;
        private Signatory signatory;
        private Integer certiType;

        public Builder withApplyTable(String localFilePath) {
            File f = new File(localFilePath);
            // A missing or zero-length file fails at this call rather than when the form is
            // uploaded.
            if (!f.exists()) {
                throw new RuntimeException("file:" + localFilePath + " not exist");
            }
            if (f.length() == 0) {
                throw new RuntimeException("file:" + localFilePath + " has no content");
            }
            this.applyTable = new UploadFile(f);
            return this;
        }

        public Builder withApplyTable(String fileName, byte[] content) {
            // An empty array is refused; content must be non-null, because its length is read
            // first.
            if (content.length == 0) {
                throw new RuntimeException("file:" + fileName + " has no content");
            }
            this.applyTable = new UploadFile(fileName, content);
            return this;
        }

        public Builder withCertiType(CertiType certiType) {
            // A null type is skipped, so any value set earlier stays in place instead of being
            // cleared.
            if (certiType != null) {
                this.certiType = certiType.getCode();
            }
            return this;
        }

        /**
         * 设置个人签约人信息
         */
        public Builder withPersonalSignatory(String mobile, String identityCard, String fullName) {
            // Mobile may be blank; only the ID card number and full name are required.
            if (StringUtils.isBlank(identityCard) || StringUtils.isBlank(fullName)) {
                throw new RuntimeException("identityCard or fullName is null");
            }

            this.signatory = new Signatory();
            this.signatory.setMobile(mobile);
            this.signatory.setFullName(fullName);
            this.signatory.setIdentityCard(identityCard);
            // This replaces any signatory set earlier, whether personal or enterprise.
            this.signatory.setSignatoryIdentityType(IdentityType.IDCARD);
            return this;
        }
        /**
         * 设置企业签约人信息
         */
        public Builder withEnterpriseSignatory(String identityCard, String email) {
            if (StringUtils.isBlank(identityCard) || StringUtils.isBlank(email)) {
                throw new RuntimeException("identityCard or email is null");
            }

            this.signatory = new Signatory();
            this.signatory.setIdentityCard(identityCard);
            this.signatory.setEmail(email);
            // Only the ID number and email are set here; name and mobile stay unset for this kind
            // of signatory.
            this.signatory.setSignatoryIdentityType(IdentityType.BIZLIC);
            return this;
        }

        /**
         * Nothing is checked, so a builder with nothing set yields a request whose three fields
         * are all null.
         */
        protected void build(CertiAuthRequest request) {
            request.setApplyTable(applyTable);
            request.setSignatory(signatory);
            request.setCertiType(certiType);
        }

        public CertiAuthRequest build() {
            CertiAuthRequest request = new CertiAuthRequest();
            this.build(request);
            return request;
        }
    }

    /**
     * Treats a null file as valid and rejects only a non-null file whose content array is empty.
     */
    private boolean isValidFile(UploadFile applyTable) {

        if (applyTable != null) {

            if (applyTable.getContent().length == 0) {

                return false;
            }
        }
        return true;
    }

    @Override
    public String getVersion() {
        return Services.SERTI_AUTH.getVersion();
    }

    @Override
    public String getMethod() {
        return Services.SERTI_AUTH.getMethod();
    }

    @Override
    public Class<?> getResponseClass() {
        return RopResponse.class;
    }
}
