package com.melledex.qizon.ui.ui;

import android.content.Context;

import com.melledex.qizon.callback.OnCommonDiaClick;
import com.melledex.qizon.ui.WinDia;

/**
 * Confirm dialog with a title and one or two buttons: WinDia's dialog_common with its two subtitle
 * lines hidden, answering to the callback package's OnCommonDiaClick.
 */
public class WinDialog {

	/** 两个选项 ，isSigle 时只有左边的按钮 */
	public static void showCommenDialog(Context contxt, String tile, String bnLeftStr,
			String bnRightStr, final OnCommonDiaClick comClick, boolean isSigle) {
		WinDia.showCommenDialog(contxt, tile, null, null, bnLeftStr, bnRightStr,
				comClick == null ? null : new WinDia.OnCommonDiaClick() {
					@Override
					public void onleftClick() {
						comClick.onleftClick();
					}

					@Override
					public void onRightClick() {
						comClick.onRightClick();
					}
				}, isSigle);
	}
}
