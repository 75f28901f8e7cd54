/*
 * A signing request that adds the PDF to sign to the shared signing parameters. validate requires
 * a file whose trimmed, lower-cased name ends in .pdf, then runs the shared checks. The Builder
 * stores the file, lets ApplySignRequestBuilder fill the shared fields, and validates. As a
 * result, build throws on bad input, not returning an invalid request.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.common.Services;
import com.ralvirio.api.request.builder.ApplySignRequestBuilder;
import com.ralvirio.api.response.ApplySignResponse;

import java.io.File;

import org.ebaoquan.rop.annotation.IgnoreSign;
import org.ebaoquan.rop.request.UploadFile;
import org.ebaoquan.rop.thirdparty.org.apache.commons.lang3.StringUtils;
import org.ebaoquan.rop.utils.spring.Assert;

/**
 * 申请签约
 *
 */
public class ApplySignFileRequest extends ApplySignAbstractRequest {
	@IgnoreSign
	private UploadFile file;	

	public UploadFile getFile() {
		return file;
	}

	public void setFile(UploadFile file) {
		this.file = file;
	}

	// 校验证文件是否合法
	private boolean isValidFile(UploadFile file) {
		if (null == file || file.getContent().length == 0) {
			return false;
		}
		return true;
	}
	

	public void validate() {
		// File checks run before super.validate, so a missing or misnamed file is reported before
		// any signatory error.
		Assert.isTrue(file != null, "签约文件不能为空");
		Assert.isTrue(StringUtils.isNotBlank(file.getFileName()), "签约文件名为空,必须是pdf文件，且以.pdf结尾");
		// The name is lower-cased and trimmed first, so "Deal.PDF " passes; ".pdf" alone fails
		// because .+ needs at least one character before the dot.
		Assert.isTrue(file != null && file.getFileName() != null
				&& file.getFileName().toLowerCase().trim().matches("^.+\\.pdf$"),
				"签约文件名:" + file.getFileName() + "必须是pdf文件，且以.pdf结尾");
		super.validate();
	}

	public static class Builder extends ApplySignRequestBuilder<ApplySignFileRequest> {
		private UploadFile uploadFile;

		// 获取签约文件
		public Builder withFile(String localFilePath) {
			// Only existence and non-zero length are checked here; this builder sets no upper size
			// limit.
			File localFile = new File(localFilePath);
			if (!localFile.exists()) {
				throw new RuntimeException("file:" + localFilePath + " not exist");
			} else if (localFile.length() == 0) {
				throw new RuntimeException("file:" + localFilePath + " has no content");
			}

			uploadFile = new UploadFile(localFile);
			return this;
		}

		public Builder withFile(String fileName, byte[] content) {
			if (content.length == 0) {
				throw new RuntimeException("file:" + fileName + " has no content");
			}
			uploadFile = new UploadFile(fileName, content);
			return this;
		}

		/**
		 * The order matters: the file and shared fields must both be set before validate, which
		 * reads all of them.
		 */
		@Override
		protected void build(ApplySignFileRequest request) {
			request.setFile(uploadFile);
			super.build(request);
			request.validate();
		}

		/**
		 * Each call makes a fresh request, so one builder can produce several independently
		 * validated requests.
		 */
		@Override
		public ApplySignFileRequest build() {
			ApplySignFileRequest request = new ApplySignFileRequest();
			build(request);
			return request;
		}
	}

	@Override
	public String getVersion() {
		return Services.APPLY_SIGN_FILE_SERVICE.getVersion();
	}

	@Override
	public String getMethod() {
		return Services.APPLY_SIGN_FILE_SERVICE.getMethod();
	}

	@Override
	public Class<?> getResponseClass() {
		return ApplySignResponse.class;
	}

}
