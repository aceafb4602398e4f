/*
 * Single-method callback that passes an item position to OtherOpera.
 */
package com.melledex.qizon.callback;

public interface OneOtherCallBack {
	void OtherOpera(int position);
}
