/*
 * Small working replacement of qianfanyun's BaseActivity: onCreate calls setAppTheme() (before
 * the window is made, where a theme must be set) and then init(savedInstanceState), where the
 * subclass builds its screen. setSlideBack() lets a swipe to the right that starts at the left
 * edge (within 24dp) and crosses a third of the width close the screen like Back.
 */
package com.qianfanyun.base.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

public abstract class BaseActivity extends Activity {

	private boolean slideBack;
	private boolean swiping;
	private float downX;
	private float downY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setAppTheme();
		super.onCreate(savedInstanceState);
		init(savedInstanceState);
	}

	public abstract void init(Bundle savedInstanceState);

	public abstract void setAppTheme();

	public void setSlideBack() {
		slideBack = true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (slideBack) {
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					downX = ev.getX();
					downY = ev.getY();
					swiping = downX <= 24 * getResources().getDisplayMetrics().density;
					break;
				case MotionEvent.ACTION_UP:
					float dx = ev.getX() - downX;
					if (swiping && dx > getWindow().getDecorView().getWidth() / 3f
							&& dx > Math.abs(ev.getY() - downY)) {
						swiping = false;
						onBackPressed();
						return true;
					}
					swiping = false;
					break;
				default:
					break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
