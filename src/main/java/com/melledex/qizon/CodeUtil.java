/*
 * Declares an interface that has no constants and no methods.
 */
package com.melledex.qizon;

public interface CodeUtil {
}
