package com.ralvirio.api.response.ocr;

import org.ebaoquan.rop.response.RopResponse;

/**
 * OCR身份证识别响应
 */
public class IdentityOCRResponse extends RopResponse {
}
