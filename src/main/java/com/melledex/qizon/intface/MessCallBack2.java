/*
 * Callback interface with one no-argument method, toRight.
 */
package com.melledex.qizon.intface;

public interface MessCallBack2 {
	
	void toRight();
}
