// 外部rop框架的替身（stubs/）：只含本SDK调用的成员，真实框架不在本项目内。
package org.ebaoquan.rop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记只在本地使用、不随请求发送的字段
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Temporary {
}
