package com.melledex.qizon.ui.wheeldialog;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {

	/**
	 * 获取个数
	 * 
	 * @return 个数
	 */
	int getItemsCount();

	/**
	 * Gets a wheel item by index.
	 *
	 * @return 条目文本
	 */
	String getItem(int index);

	/**
	 * 返回最长的长度
	 * 
	 * @return 最长的长度
	 */
	int getMaximumLength();

}
