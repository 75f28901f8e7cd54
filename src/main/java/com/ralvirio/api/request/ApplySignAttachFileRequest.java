/*
 * A request that pairs one uploaded file with an applyNo. Its Builder takes the file from a local
 * path or from bytes and rejects empty content or content over 31457280 bytes. It trims and
 * upper-cases applyNo, then copies both into a new request. Version and method come from the
 * attach-file service entry, and the reply is read as a plain RopResponse.
 */
package com.ralvirio.api.request;

import com.ralvirio.api.common.Services;

import java.io.File;

import org.ebaoquan.rop.annotation.IgnoreSign;
import org.ebaoquan.rop.request.RichServiceRequest;
import org.ebaoquan.rop.request.UploadFile;
import org.ebaoquan.rop.response.RopResponse;
import org.ebaoquan.rop.thirdparty.org.apache.commons.lang3.StringUtils;

public class ApplySignAttachFileRequest implements RichServiceRequest {
	@IgnoreSign
	private UploadFile file;
	private String applyNo;

	public UploadFile getFile() {
		return file;
	}

	public void setFile(UploadFile file) {
		this.file = file;
	}

	public String getApplyNo() {
		return applyNo;
	}

	public void setApplyNo(String applyNo) {
		this.applyNo = applyNo;
	}

	// 校验证文件是否合法
	public boolean isValidFile(UploadFile file) {
		// A file is accepted only with content from 1 to 31457280 bytes, the same limit the
		// Builder enforces.
		if (null == file || file.getContent().length == 0) {
			return false;
		}
		if (file.getContent().length > 31457280) {
			return false;
		}
		return true;
	}

	public static class Builder {
		private UploadFile file;
		private String applyNo;

		public Builder withApplyNo(String applyNo) {
			// A blank applyNo is ignored and leaves any earlier value; " ab12 " becomes "AB12".
			if (StringUtils.isNotBlank(applyNo)) {
				this.applyNo = applyNo.trim().toUpperCase();
			}
			return this;
		}

		/**
		 * The file is checked on disk before UploadFile is built, so a missing, empty or oversize
		 * file fails here and not at send time.
		 */
		public Builder withFile(String localFilePath) {
			File localFile = new File(localFilePath);
			if (!localFile.exists()) {
				throw new RuntimeException("file:" + localFilePath + " not exist");
			} else if (localFile.length() == 0) {
				throw new RuntimeException("file:" + localFilePath + " has no content");
			} else if (localFile.length() > 31457280L) {
				throw new RuntimeException("file:" + localFilePath + " is too big");
			}
			file = new UploadFile(localFile);
			return this;
		}

		public Builder withFile(String fileName, byte[] content) {
			if (content.length == 0) {
				throw new RuntimeException("file:" + fileName + " has no content");
			} else if (content.length > 31457280) {
				throw new RuntimeException("file:" + fileName + " is too big");
			}
			file = new UploadFile(fileName, content);
			return this;
		}

		/**
		 * Fills an existing request so a caller can reuse it. Unlike the signing-file builder,
		 * nothing here calls validate.
		 */
		protected void build(ApplySignAttachFileRequest request) {
			request.setFile(file);
			request.setApplyNo(applyNo);
		}

		public ApplySignAttachFileRequest build() {
			ApplySignAttachFileRequest request = new ApplySignAttachFileRequest();
			build(request);
			return request;
		}
	}

	@Override
	public String getVersion() {
		return Services.APPLY_SIGN_ATTACH_FILE_SERVICE.getVersion();
	}

	@Override
	public String getMethod() {
		return Services.APPLY_SIGN_ATTACH_FILE_SERVICE.getMethod();
	}

	@Override
	public Class<?> getResponseClass() {
		return RopResponse.class;
	}

}
