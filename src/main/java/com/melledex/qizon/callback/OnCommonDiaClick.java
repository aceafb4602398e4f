/*
 * Callback for the left and right buttons of a dialog.
 */
package com.melledex.qizon.callback;

public interface OnCommonDiaClick {

	public void onleftClick();
	
	public void onRightClick();
}
