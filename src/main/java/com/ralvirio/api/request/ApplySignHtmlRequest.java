/*
 * Builds a signing request for HTML content that is to be signed as a named PDF file. The Builder
 * stores the name and content and copies them into a new request. It then lets the parent builder
 * fill the shared fields and runs validate. validate needs both values to be non-blank and the
 * file name to end in .pdf.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.common.Services;
import com.ralvirio.api.request.builder.ApplySignRequestBuilder;
import com.ralvirio.api.response.ApplySignResponse;

import org.ebaoquan.rop.annotation.IgnoreSign;
import org.ebaoquan.rop.thirdparty.org.apache.commons.lang3.StringUtils;
import org.ebaoquan.rop.utils.spring.Assert;

/**
 * 发起HTML内容签署
 * 
 * 
 */
public class ApplySignHtmlRequest extends ApplySignAbstractRequest {

	@IgnoreSign
	private String htmlContent;

	private String fileName;

	@Override
	public void validate() {

		Assert.isTrue(StringUtils.isNotBlank(this.htmlContent), "签约html内容不能为空");

		Assert.isTrue(StringUtils.isNotBlank(this.fileName),
				"签约文件名称fileName不能为空");

		// The suffix check is case-sensitive: report.pdf passes, report.PDF fails.
		Assert.isTrue(this.fileName.endsWith(".pdf"), this.fileName + ",后辍必须为.pdf");

		super.validate();
	}

	public static class Builder extends
			ApplySignRequestBuilder<ApplySignHtmlRequest> {

		private String htmlContent;

		private String fileName;

		/**
		 * Nothing is checked here; blank or wrongly named values surface only when build() calls
		 * validate.
		 */
		public Builder withHtml(String fileName, String htmlContent) {

			this.htmlContent = htmlContent;
			this.fileName = fileName;

			return this;
		}

		protected void build(final ApplySignHtmlRequest request) {

			// The nested class writes the private fields directly rather than going through the
			// setters.
			request.htmlContent = this.htmlContent;

			request.fileName = this.fileName;

			super.build(request);

			request.validate();
		}

		public ApplySignHtmlRequest build() {

			ApplySignHtmlRequest request = new ApplySignHtmlRequest();

			this.build(request);

			return request;
		}

	}

	@Override
	public String getVersion() {
		return Services.APPLY_SIGN_HTML_SERVICE.getVersion();
	}

	@Override
	public String getMethod() {
		return Services.APPLY_SIGN_HTML_SERVICE.getMethod();
	}

	@Override
	public Class<?> getResponseClass() {
		return ApplySignResponse.class;
	}

	public void setHtmlContent(String htmlContent) {
		this.htmlContent = htmlContent;
	}

	public String getHtmlContent() {
		return htmlContent;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

}
