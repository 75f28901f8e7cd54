// 外部rop框架的替身（stubs/）：框架内置的commons-codec，此处直接交给真实的commons-codec。
package org.ebaoquan.rop.thirdparty.org.apache.commons.codec.digest;

public class DigestUtils extends org.apache.commons.codec.digest.DigestUtils {
}
