/*
 * Wraps commons-codec SHA-512 hex digests for files, strings, streams and byte arrays. The file
 * and stream forms turn IOException into UncheckedIOException, so callers need no
 * checked-exception handling.
 */
package com.ralvirio.api.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.ebaoquan.rop.thirdparty.org.apache.commons.codec.digest.DigestUtils;

/**
 * 计算sha512摘要，结果为128位小写十六进制字符串；读取失败时抛出UncheckedIOException
 */
public class FileDigestUtils {

	public static String digestSHA512Hex(File file) {
		// try-with-resources closes the file stream even when hashing fails; a missing file also
		// ends as UncheckedIOException, because FileNotFoundException is an IOException.
		try (InputStream inputStream = new FileInputStream(file)) {
			return digestSHA512Hex(inputStream);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * 按UTF-8编码计算
	 */
	public static String digestSHA512Hex(String source) {
		return DigestUtils.sha512Hex(source);
	}

	/**
	 * A stream passed in directly stays open and remains the caller's to close.
	 */
	public static String digestSHA512Hex(InputStream inputStream) {
		try {
			return DigestUtils.sha512Hex(inputStream);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static String digestSHA512Hex(byte[] data) {
		return DigestUtils.sha512Hex(data);
	}
}
