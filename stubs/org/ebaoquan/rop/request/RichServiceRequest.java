// 外部rop框架的替身（stubs/）：只含本SDK调用的成员，真实框架不在本项目内。
package org.ebaoquan.rop.request;

/**
 * 服务请求：给出服务方法名、版本号和响应类，并在提交前自行校验
 */
public interface RichServiceRequest {

	String getMethod();

	String getVersion();

	Class<?> getResponseClass();

	/**
	 * 没有自己校验规则的请求沿用此方法，不做任何检查
	 */
	default void validate() {
	}
}
