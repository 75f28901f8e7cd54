// 外部rop框架的替身（stubs/）：只含本SDK调用的成员，真实框架不在本项目内。
package org.ebaoquan.rop.converter;

/**
 * 复杂字段的转换格式
 */
public enum Style {
	JSON
}
