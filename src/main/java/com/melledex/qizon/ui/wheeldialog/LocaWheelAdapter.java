package com.melledex.qizon.ui.wheeldialog;

/**
 * 
 * 基于数组的 LocaWheelAdapter
 * 
 */
public class LocaWheelAdapter<T> implements WheelAdapter {

	/** 默认的长度 */
	public static final int DEFAULT_LENGTH = -1;

	// items
	private T items[];
	// 设置的最大宽度
	private int length;
	// 格式
	private String format;

	/**
	 * 构造函数
	 * 
	 * @param items
	 *            片段
	 */
	public LocaWheelAdapter(T items[]) {
		this.items = items;
		this.length = DEFAULT_LENGTH;
	}

	/**
	 * 构造函数
	 * 
	 * @param items
	 *            片段
	 * @param length
	 *            最大宽度
	 */
	public LocaWheelAdapter(T items[], int length) {
		this.items = items;
		this.length = length;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
	 	}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		return length;
	}

}
