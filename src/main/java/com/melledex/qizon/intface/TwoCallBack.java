package com.melledex.qizon.intface;

/**
 * 两个按钮的回调
 * 
 */
public interface TwoCallBack {

	/**
	 * postion is passed through unchanged, and the implementer interprets it.
	 */
	void left(int postion);//两个按钮的一个

	void right(int postion);//两个按钮的另一个
}
