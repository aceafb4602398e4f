/*
 * Single-method callback that passes an item position to oneOpera.
 */
package com.melledex.qizon.callback;

public interface OneCallBack {
	void oneOpera(int position);
}
