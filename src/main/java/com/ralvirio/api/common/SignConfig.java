/*
 * Holds limits for signing requests as implicitly public static final interface constants:
 * signatory count, string lengths, mobile length and a file cap of 5 × 1024 × 1024 = 5,242,880
 * bytes.
 */
package com.ralvirio.api.common;

public interface SignConfig {
    // 最大签署人数量
    int MAX_SIGNATORIES_COUNT = 30;

    // 最大姓名字符串长度
    int FULLNAME_MAXLENGTH = 50;
    // 最大身份证号字符串长度
    int IDENTITY_CARD_MAXLENGTH = 30;
    // 手机号长度
    int SIGNATORY_MOBILE_LENGTH = 11;
    // 最大签署主体地址字符串长度
    int SIGNATORY_ADDRESS_MAXLENGTH = 200;

    // 最大平台自定义参数字符串长度
    int CONTRACT_PARAMS_MAXLENGTH = 3000;
    // 最大合同备注字符串长度
    int CONTRACT_REMARK_MAXLENGTH = 500;

    // 最大签署人身份证明文件大小（字节，5M）
    long MAX_IDENTIFICATION_FILELENGTH = 1024l * 1024l * 5l;

}
