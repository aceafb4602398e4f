package com.melledex.qizon.ui;

/**
 * One entry of WinDia's list dialog: the text shown on its row.
 */
public class DiaItem {

	private String name;

	public String getName() {
		return name;
	}
}
