package com.ralvirio.api.response.ocr;

import org.ebaoquan.rop.response.RopResponse;

/**
 * OCR银行卡识别响应
 */
public class BankCardOCRResponse extends RopResponse {
}
