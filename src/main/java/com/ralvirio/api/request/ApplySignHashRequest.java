/*
 * Builds a signing request for hash-only preservation, which sends a SHA-512 hex digest in place
 * of file content. The constructor fixes the deal type. The nested Builder takes a digest
 * directly, or computes one from a file, string, stream or byte array through FileDigestUtils.
 * build() copies the digest into a new request, lets the parent builder fill the shared fields,
 * then runs validate, so a built request has passed this class's digest check and the parent's
 * checks.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.common.DealType;
import com.ralvirio.api.common.Services;
import com.ralvirio.api.request.builder.ApplySignRequestBuilder;
import com.ralvirio.api.response.ApplySignResponse;
import com.ralvirio.api.util.FileDigestUtils;

import java.io.File;
import java.io.InputStream;

import org.ebaoquan.rop.thirdparty.org.apache.commons.lang3.StringUtils;
import org.ebaoquan.rop.utils.spring.Assert;

/**
 * 
 * 按sha512 hash值申请签约，处理类型为仅hash保全
 * 
 */
public class ApplySignHashRequest extends ApplySignAbstractRequest {

	private String hashValue;

	public ApplySignHashRequest() {
		// Set in the constructor, so every instance carries the hash-only deal type, whether or
		// not it came from the Builder.
		super.setDealType(DealType.ONLY_HASH_PRES.getCode());
	}

	public String getHashValue() {
		return hashValue;
	}

	public void setHashValue(String hashValue) {
		this.hashValue = hashValue;
	}

	public void validate() {

		// 128 is the hex length of a SHA-512 digest: 512 bits at 4 bits per character.
		Assert.isTrue(
				StringUtils.isNotBlank(hashValue) && hashValue.length() == 128,
				"设置的hashValue为空或不符合规范");

		super.validate();
	}

	public static class Builder extends ApplySignRequestBuilder<ApplySignHashRequest> {

		private String hashValue;

		public Builder withHashValue(String hashValue) {

			// Checked here as well as in validate, so a bad value fails at the call that supplied
			// it rather than later at build().
			Assert.isTrue(
					StringUtils.isNotBlank(hashValue) && hashValue.length() == 128,
					"hash:" + hashValue + ",sha512值有误");
			this.hashValue = hashValue;

			return this;
		}

		public Builder fromFilePath(String localFilePath) {

			// 在本地计算文件的sha512值
			File f = new File(localFilePath);

			Assert.isTrue(f.exists() && f.isFile(), "文件:" + localFilePath
					+ ",不存在或不是一个文件");
			// An empty file is refused here even though it could be hashed.
			Assert.isTrue(f.length() > 0, "文件:" + localFilePath
					+ ",不能是一个空文件");

			String value = FileDigestUtils.digestSHA512Hex(f);
			Assert.isTrue(
					StringUtils.isNotBlank(value) && value.length() == 128,
					"文件:" + localFilePath + ",sha512值有误");

			this.hashValue = value;

			return this;
		}

		public Builder fromString(String sourceString) {

			Assert.isTrue(StringUtils.isNotBlank(sourceString),
					"输入的sourceString不能为空");

			String value = FileDigestUtils.digestSHA512Hex(sourceString);
			Assert.isTrue(
					StringUtils.isNotBlank(value) && value.length() == 128,
					"sourceString生成的sha512值有误");

			this.hashValue = value;

			return this;
		}

		public Builder fromInputStream(final InputStream inputStream) {

			Assert.isTrue(inputStream != null, "inputStream不能为空");

			String value = FileDigestUtils.digestSHA512Hex(inputStream);
			Assert.isTrue(
					StringUtils.isNotBlank(value) && value.length() == 128,
					"inputStream生成的sha512值为空或有误");

			this.hashValue = value;

			return this;
		}

		public Builder fromByteArray(byte[] byteArray) {

			Assert.isTrue(byteArray != null && byteArray.length > 0,
					"byteArray不能为空");

			String value = FileDigestUtils.digestSHA512Hex(byteArray);
			Assert.isTrue(
					StringUtils.isNotBlank(value) && value.length() == 128,
					"byteArray生成的sha512值有误");

			this.hashValue = value;

			return this;
		}

		/**
		 * The digest is set before super.build and validate runs last, so validate sees every
		 * field; an assertion failure from validate propagates out of build().
		 */
		protected void build(final ApplySignHashRequest request) {

			request.setHashValue(this.hashValue);

			super.build(request);

			request.validate();
		}

		public ApplySignHashRequest build() {

			ApplySignHashRequest request = new ApplySignHashRequest();

			this.build(request);

			return request;
		}
	}

	@Override
	public String getVersion() {
		return Services.APPLY_SIGN_HASH_SERVICE.getVersion();
	}

	@Override
	public String getMethod() {
		return Services.APPLY_SIGN_HASH_SERVICE.getMethod();
	}

	@Override
	public Class<?> getResponseClass() {
		return ApplySignResponse.class;
	}

}
