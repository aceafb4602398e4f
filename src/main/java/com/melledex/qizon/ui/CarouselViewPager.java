package com.melledex.qizon.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that turns to the next page by itself every few seconds while it has a
 * CarouselPagerAdapter with more than one real page. A touch holds it until the finger lifts.
 * setLifeCycle ties the turning to the host: 0 resume, 1 pause, 2 destroy.
 */
public class CarouselViewPager extends ViewPager {

	/** 自动翻页的间隔 */
	private static final long INTERVAL = 3000;

	private static final int RESUME = 0;

	private int lifeCycle = RESUME;
	private boolean touching = false;

	private final Runnable turnPage = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			schedule();
		}
	};

	public CarouselViewPager(Context context) {
		super(context);
	}

	public CarouselViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof CarouselPagerAdapter) {
			int real = ((CarouselPagerAdapter<?>) adapter).getCountOfVisual();
			if (real > 1) {
				// Start in the middle of the run, on a page showing real page 0, so there is room
				// to swipe both ways.
				int middle = adapter.getCount() / 2;
				setCurrentItem(middle - middle % real, false);
			}
		}
		schedule();
	}

	/** 0 resume, 1 pause, 2 destroy */
	public void setLifeCycle(int lifeCycle) {
		this.lifeCycle = lifeCycle;
		schedule();
	}

	/** Restarts the timer, or stops it when the pager is paused, destroyed or touched. */
	private void schedule() {
		removeCallbacks(turnPage);
		if (lifeCycle == RESUME && !touching && getAdapter() != null
				&& getAdapter().getCount() > 1) {
			postDelayed(turnPage, INTERVAL);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			schedule();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			schedule();
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		schedule();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(turnPage);
		super.onDetachedFromWindow();
	}
}
