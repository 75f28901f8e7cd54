// 外部rop框架的替身（stubs/）：只含本SDK调用的成员，真实框架不在本项目内。
package org.ebaoquan.rop.request;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * 随请求上传的文件：文件名和内容
 */
public class UploadFile {

	private String fileName;

	private byte[] content;

	/**
	 * 取文件名并读入全部内容，读取失败时抛出UncheckedIOException
	 */
	public UploadFile(File file) {
		this.fileName = file.getName();
		try {
			this.content = Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public UploadFile(String fileName, byte[] content) {
		this.fileName = fileName;
		this.content = content;
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getContent() {
		return content;
	}
}
