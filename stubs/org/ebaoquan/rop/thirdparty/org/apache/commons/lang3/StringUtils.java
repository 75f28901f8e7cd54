// 外部rop框架的替身（stubs/）：框架内置的commons-lang3，此处直接交给真实的commons-lang3。
package org.ebaoquan.rop.thirdparty.org.apache.commons.lang3;

public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
