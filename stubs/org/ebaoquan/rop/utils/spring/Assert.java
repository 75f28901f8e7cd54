// 外部rop框架的替身（stubs/）：只含本SDK调用的成员，真实框架不在本项目内。
package org.ebaoquan.rop.utils.spring;

/**
 * 断言工具
 */
public abstract class Assert {

	/**
	 * 条件不成立时抛出带message的IllegalArgumentException
	 */
	public static void isTrue(boolean expression, String message) {
		if (!expression) {
			throw new IllegalArgumentException(message);
		}
	}
}
