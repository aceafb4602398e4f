package com.melledex.qizon.ui;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow whose showAsDropDown keeps a MATCH_PARENT-high popup below its anchor on Android 7.0
 * and later, where it would otherwise cover the whole screen, anchor included.
 */
public class Solve7PopupWindow extends PopupWindow {

	/** The popup was made MATCH_PARENT high: it fills the screen below the anchor. */
	private boolean fillHeight;

	public Solve7PopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
		fillHeight = height == ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public void showAsDropDown(View anchor) {
		if (fillHeight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Rect visibleFrame = new Rect();
			anchor.getGlobalVisibleRect(visibleFrame);
			// From the anchor's bottom edge to the bottom of the screen.
			int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
			setHeight(height);
		}
		super.showAsDropDown(anchor);
	}
}
