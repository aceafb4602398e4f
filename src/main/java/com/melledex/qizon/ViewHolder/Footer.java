/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.melledex.qizon.ViewHolder;

public class Footer {
}
