// 外部rop框架的替身（stubs/）：只含本SDK调用的成员，真实框架不在本项目内。
package org.ebaoquan.rop.response;

import java.io.Serializable;

/**
 * 所有响应的基类
 */
public class RopResponse implements Serializable {

	private static final long serialVersionUID = 1L;
}
