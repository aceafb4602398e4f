/*
 * Callback interface with two no-argument methods for a host.
 */
package com.melledex.qizon.intface;

public interface HomeCallBack {

	void toTuan();
	void toMess();
}
