package com.ralvirio.api.bean;

/**
 * 签约流程定制信息，作为JSON随请求发送
 */
public class SequenceInfo {
}
