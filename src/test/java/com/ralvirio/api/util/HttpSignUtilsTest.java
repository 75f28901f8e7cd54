/*
 * Tests callback signing in HttpSignUtils: the sign must ignore parameter order and letter case,
 * fail with a code on changed data or age, and come last in the query built by createHttpUrl.
 */
package com.ralvirio.api.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class HttpSignUtilsTest {

	/**
	 * Pairs go into an insertion-ordered map so tests fix the iteration order; an odd count
	 * throws.
	 */
	static Map<String, Object> params(String... keyValues) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		return params;
	}

	static String failure(Map<String, Object> params, long timestamp, String secret, String sign) {
		return assertThrows(ResultInfoException.class,
				() -> HttpSignUtils.checkHttpSign(params, timestamp, "key", secret, sign)).getCode();
	}

	@Test
	void signsAndChecksCallbacks() {
		long now = System.currentTimeMillis();
		String sign = HttpSignUtils.createHttpSign(params("applyNo", "A1", "status", "1"), now, "key", "secret");
		assertEquals(sign, HttpSignUtils.createHttpSign(params("status", "1", "applyNo", "A1"), now, "key", "secret"));

		HttpSignUtils.checkHttpSign(params("status", "1", "applyNo", "A1"), now, "key", "secret", sign.toUpperCase());
		assertEquals("checkError", failure(params("applyNo", "A2", "status", "1"), now, "secret", sign));
		assertEquals("checkError", failure(params("applyNo", "A1", "status", "1"), now, "other", sign));
		// This is one second past EXPIRE_LENGTH in milliseconds; the sign matches this timestamp,
		// so age alone gives expire.
		long old = now - HttpSignUtils.EXPIRE_LENGTH - 1000;
		String oldSign = HttpSignUtils.createHttpSign(params("applyNo", "A1"), old, "key", "secret");
		assertEquals("expire", failure(params("applyNo", "A1"), old, "secret", oldSign));
	}

	@Test
	void urlCarriesTimestampEncodedValuesAndSign() {
		Map<String, Object> params = params("name", "张 三", "url", "a=b&c");
		String sign = HttpSignUtils.createHttpSign(params("name", "张 三", "url", "a=b&c"), 42L, "key", "secret");
		// The timestamp leads, then the values UTF-8 form-encoded in map order (space as +, = as
		// %3D, & as %26), then the sign; the key is absent.
		assertEquals("timestamp=42&name=%E5%BC%A0+%E4%B8%89&url=a%3Db%26c&sign=" + sign,
				HttpSignUtils.createHttpUrl(params, 42L, "key", "secret"));
	}
}
