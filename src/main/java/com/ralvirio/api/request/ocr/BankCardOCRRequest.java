/*
 * Describes a bank-card OCR call: the image to read, given either as an uploaded file or as an
 * HTTP URL, plus a compression flag. The nested Builder checks each input as it is set. Its
 * build() then copies the values into a new request, fills in the default flag and runs validate()
 * last, so a request it returns holds a non-empty file or a non-blank URL. The service version and
 * method come from Services.OCR_BANK, and BankCardOCRResponse is named as the reply type.
 */
package com.ralvirio.api.request.ocr;

import com.ralvirio.api.common.Services;
import com.ralvirio.api.response.ocr.BankCardOCRResponse;

import java.io.File;

import org.ebaoquan.rop.annotation.IgnoreSign;
import org.ebaoquan.rop.request.RichServiceRequest;
import org.ebaoquan.rop.request.UploadFile;
import org.ebaoquan.rop.thirdparty.org.apache.commons.lang3.StringUtils;
import org.ebaoquan.rop.utils.spring.Assert;

public class BankCardOCRRequest implements RichServiceRequest {
	/**
	 * Value 0 asks for compression and 1 for none; build() falls back to 0 when no flag was given.
	 */
	public static final Integer COMPRESS_YES = 0;
	public static final Integer COMPRESS_NO = 1;

	@IgnoreSign
	private UploadFile file;
	private Integer isCompress;
	private String imgHttpUrl;

	public String getImgHttpUrl() {
		return imgHttpUrl;
	}

	public void setImgHttpUrl(String imgHttpUrl) {
		this.imgHttpUrl = imgHttpUrl;
	}

	public UploadFile getFile() {
		return file;
	}

	public void setFile(UploadFile file) {
		this.file = file;
	}

	public Integer getIsCompress() {
		return isCompress;
	}

	public void setIsCompress(Integer isCompress) {
		this.isCompress = isCompress;
	}

	/**
	 * A null file and a file with zero bytes are both treated as absent.
	 */
	private boolean isValidFile(UploadFile file) {
		if (null == file || file.getContent().length == 0)
			return false;
		return true;
	}

	/**
	 * Passes when either source is present, and also when both are; a request with neither fails
	 * the Assert.
	 */
	public void validate() {
		Assert.isTrue(isValidFile(file) || StringUtils.isNotBlank(imgHttpUrl), "文件不能为空");
	}

	public static class Builder {
		private UploadFile file;
		private Integer isCompress;
		private String imgHttpUrl;

		public Builder withImgHttpUrl(String imgHttpUrl) {
			if (StringUtils.isBlank(imgHttpUrl))
				throw new RuntimeException("image http url can not be null");
			this.imgHttpUrl = imgHttpUrl;
			return this;
		}

		/**
		 * Rejects a missing path and an empty file here, so the error names the path instead of
		 * surfacing later in validate().
		 */
		public Builder withFile(String localFilePath) {
			File f = new File(localFilePath);
			if (!f.exists())
				throw new RuntimeException("file:" + localFilePath + " not exist");
			if (f.length() == 0)
				throw new RuntimeException("file:" + localFilePath + " has no content");
			this.file = new UploadFile(f);
			return this;
		}

		public Builder withFile(String fileName, byte[] content) {
			if (content.length == 0)
				throw new RuntimeException("file:" + fileName + " has no content");
			this.file = new UploadFile(fileName, content);
			return this;
		}

		public Builder withCompress(Integer isCompress) {
			this.isCompress = isCompress;
			return this;
		}

		/**
		 * Validation runs after all three setters so it sees the final values; for example, a
		 * builder given only withCompress(1) leaves file and URL both null and fails here.
		 */
		protected void build(BankCardOCRRequest request) {
			request.setFile(this.file);
			request.setIsCompress(this.isCompress == null?COMPRESS_YES:this.isCompress);
			request.setImgHttpUrl(this.imgHttpUrl);
			request.validate();
		}

		public BankCardOCRRequest build() {
			BankCardOCRRequest request = new BankCardOCRRequest();
			build(request);
			return request;
		}

	}

	@Override
	public String getVersion() {
		return Services.OCR_BANK.getVersion();
	}

	@Override
	public String getMethod() {
		return Services.OCR_BANK.getMethod();
	}

	@Override
	public Class<?> getResponseClass() {
		return BankCardOCRResponse.class;
	}
}
