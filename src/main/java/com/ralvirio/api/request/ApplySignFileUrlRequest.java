/*
 * Asks for signing of a PDF named by an http or https URL rather than by uploaded content. The
 * nested Builder sets the URL, copies the common fields through ApplySignRequestBuilder and
 * validates before returning the request. The method name and version come from the
 * APPLY_SIGN_FILE_URL_SERVICE descriptor.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.common.Services;
import com.ralvirio.api.request.builder.ApplySignRequestBuilder;
import com.ralvirio.api.response.ApplySignResponse;

import java.util.regex.Pattern;

import org.ebaoquan.rop.thirdparty.org.apache.commons.lang3.StringUtils;
import org.ebaoquan.rop.utils.spring.Assert;

/**
 * 使用pdf文件的url地址申请签约
 *
 */
public class ApplySignFileUrlRequest extends ApplySignAbstractRequest {

	/**
	 * 完整的http或https地址
	 */
	public static Pattern urlPattern = Pattern.compile("^https?://[\\w.-]+(:\\d+)?(/\\S*)?$");

	private String fileUrl;// pdf文件的url地址

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void validate() {
		// The blank check runs first, so a null URL fails with the empty-URL message before the
		// matcher is reached.
		Assert.isTrue(StringUtils.isNotBlank(fileUrl), "签约文件url不能为空");
		Assert.isTrue(urlPattern.matcher(fileUrl).matches(), fileUrl + ",不是一个url地址");
		// The common checks run only after the URL has passed.
		super.validate();
	}

	public static class Builder extends ApplySignRequestBuilder<ApplySignFileUrlRequest> {
		private String fileUrl;

		public Builder withFileUrl(String fileUrl) {
			this.fileUrl = fileUrl;
			return this;
		}

		@Override
		protected void build(ApplySignFileUrlRequest request) {
			request.setFileUrl(fileUrl);
			super.build(request);
			// Validation comes after super.build, so the common checks see the copied contract
			// name and signatories.
			request.validate();
		}

		@Override
		public ApplySignFileUrlRequest build() {
			ApplySignFileUrlRequest request = new ApplySignFileUrlRequest();
			build(request);
			return request;
		}
	}

	@Override
	public String getVersion() {
		return Services.APPLY_SIGN_FILE_URL_SERVICE.getVersion();
	}

	@Override
	public String getMethod() {
		return Services.APPLY_SIGN_FILE_URL_SERVICE.getMethod();
	}

	@Override
	public Class<?> getResponseClass() {
		return ApplySignResponse.class;
	}

}
