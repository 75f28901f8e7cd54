/*
 * Builds and checks SHA-1 request signatures. The signed text is every body parameter in sorted
 * key order, written as the key followed by its value, then the timestamp, app key and app secret.
 * createHttpUrl joins that signature with the timestamp and URL-encoded parameters into a query
 * string. checkHttpSign rejects a stale timestamp before recomputing and comparing the signature.
 */
package com.ralvirio.api.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import org.ebaoquan.rop.thirdparty.com.alibaba.fastjson.JSON;
import org.ebaoquan.rop.thirdparty.org.apache.commons.codec.digest.DigestUtils;

public class HttpSignUtils {
	/**
	 * 30 minutes in milliseconds, 1,800,000.
	 */
	public static final long EXPIRE_LENGTH = 1000 * 60 * 30;
	
	public static String createHttpUrl(Map<String, Object> bodyParams, long timestamp, String appKey,
			String appSecret){
		String sign = createHttpSign(bodyParams, timestamp, appKey, appSecret);
		StringBuffer sb=new StringBuffer();
		sb.append("timestamp").append("=").append(timestamp).append("&");
		// Query order follows the map and does not affect the signature, which sorts keys on its
		// own; values pass through the same trim() used when signing.
		for (String key : bodyParams.keySet()) {
			try {
				sb.append(key).append("=").append(URLEncoder.encode(trim(bodyParams.get(key)), "utf-8")).append("&");
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
		}
		sb.append("sign").append("=").append(sign);
		return sb.toString();
	}

	/**
	 * 创建http请求签名
	 * 
	 * @param bodyParams
	 * @param timestamp
	 * @param appKey
	 * @param appSecret
	 * @return
	 */
	public static String createHttpSign(Map<String, Object> bodyParams, long timestamp, String appKey,
			String appSecret) {
		// For body {b: 2, a: " x "} and timestamp 5, the text begins "axb2timestamp5appKey",
		// followed by the key, then "appSecret" and the secret, and is hashed to lower-case hex.
		String signText = getParams(bodyParams);
		signText += "timestamp" + timestamp;
		signText += "appKey" + appKey;
		signText += "appSecret" + appSecret;
		return DigestUtils.sha1Hex(signText);
	}

	public static void checkHttpSign(Map<String, Object> bodyParams, long timestamp, String appKey, String appSecret,
			String sign) {
		checkHttpSign(bodyParams, timestamp, appKey, appSecret, sign, EXPIRE_LENGTH);
	}

	/**
	 * 
	 * @param bodyParams
	 * @param timestamp
	 * @param appKey
	 * @param appSecret
	 * @param sign
	 * @param expireLength 过期长度
	 */
	public static void checkHttpSign(Map<String, Object> bodyParams, long timestamp, String appKey, String appSecret,
			String sign, long expireLength) {
		// Only old timestamps fail here; one in the future passes this test.
		if (timestamp + expireLength < System.currentTimeMillis()) {
			throw new ResultInfoException("expire", "请求已失效。");
		}

		String expectedSign = createHttpSign(bodyParams, timestamp, appKey, appSecret);
		// Both sides are lower-cased so an upper-case hex signature still matches, and a null sign
		// is rejected before it can be dereferenced.
		if (sign == null || !MessageDigest.isEqual(expectedSign.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8),
				sign.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8))) {
			throw new ResultInfoException("checkError", "签名验证不能通过。");
		}
	}

	private static String getParams(Map<String, Object> maps) {
		String resultStr = "";
		if (maps == null)
			return resultStr;
		TreeSet<String> keySet = new TreeSet<String>(maps.keySet());
		for (String key : keySet) {
			String val = trim(maps.get(key));
			resultStr += key + val;
		}
		return resultStr;
	}

	/**
	 * null and any string that trims to "null" become empty, other strings are trimmed, and
	 * non-strings are JSON-encoded, so the Integer 5 gives "5".
	 */
	private static String trim(Object value) {
		if (value == null) {
			return "";
		} else if (value instanceof String) {
			if ("null".equals(value.toString().trim())) {
				return "";
			}
			return value.toString().trim();
		} else {
			return JSON.toJSONString(value);
		}
	}
}
