/*
 * Draws a scrolling column of adapter texts and keeps one of them, the current item, in the framed
 * middle row. A single pixel offset, scrollY, drives everything. Drags change it directly through
 * scrollBy. Flings and the final settle change it through the Scroller, which computeScroll reads
 * frame by frame. Every change recomputes currentItem and tells the listeners. When a touch ends
 * with no fling running, or a fling runs out, justify animates scrollY onto the exact offset of
 * the current item.
 */
package com.melledex.qizon.ui.wheeldialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of the texts of a WheelAdapter. It shows five rows; the middle one, between two
 * lines, is the current item. It is turned by dragging or flinging and always comes to rest on a
 * whole item. Changes of the current item go to the OnWheelChangedListeners.
 */
public class WheelView extends View {

	/** 显示的行数 */
	private static final int VISIBLE_ITEMS = 5;

	/**
	 * Nullable; with no adapter the wheel ignores touches and draws only the two frame lines.
	 */
	private WheelAdapter adapter;
	private int currentItem = 0;
	/** Scroll position in pixels: item i is current when it is i * itemHeight. */
	private int scrollY = 0;
	/**
	 * Fixed at 2.2 times the text size in pixels, with the fraction dropped. For example, 34 px
	 * text gives 74 px rows, and the view is five rows tall.
	 */
	private int itemHeight;

	private Paint textPaint;
	private Paint linePaint;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * The Scroller reports absolute positions, so this holds the last one applied. computeScroll
	 * turns the difference into a step for scrollBy, which clamps it.
	 */
	private int lastScrollerY;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
				getResources().getDisplayMetrics());
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		linePaint.setColor(Color.parseColor("#CCCCCC"));
		linePaint.setStrokeWidth(2);
		itemHeight = (int) (textSize * 2.2f);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops a running fling or settle, so the finger takes over from where
				// the wheel is.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is positive when the finger moves up, which raises scrollY and brings
				// later items toward the middle.
				scrollBy((int) distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollerY = scrollY;
				// The velocity is negated for the same reason. The fling is bounded to
				// 0..maxScrollY, so it cannot carry past the first or last item.
				scroller.fling(0, scrollY, 0, (int) -velocityY, 0, 0, 0, maxScrollY());
				invalidate();
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scroller.forceFinished(true);
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// A shorter new list keeps the wheel on its last item.
		if (currentItem >= count) {
			setCurrentItem(Math.max(count - 1, 0));
		} else {
			// Otherwise the index is kept and only the offset is realigned to it, without
			// notifying listeners.
			scrollY = currentItem * itemHeight;
		}
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Jumps without animation. Listeners hear of it only if the item nearest the new offset
	 * differs from the old one.
	 */
	public void setCurrentItem(int index) {
		scroller.forceFinished(true);
		scrollY = index * itemHeight;
		updateCurrentItem();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int maxScrollY() {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// With zero or one item the limit is 0, so the wheel cannot move.
		return Math.max(count - 1, 0) * itemHeight;
	}

	private void scrollBy(int dy) {
		scrollY = Math.max(0, Math.min(scrollY + dy, maxScrollY()));
		updateCurrentItem();
		invalidate();
	}

	/** The item nearest to the middle becomes current; listeners hear of a change. */
	private void updateCurrentItem() {
		// Rounds to the nearest row. With 74 px rows, scrollY 110 gives (110+37)/74 = 1 and
		// scrollY 111 gives 2.
		int item = (scrollY + itemHeight / 2) / itemHeight;
		if (item != currentItem) {
			int old = currentItem;
			currentItem = item;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, item);
			}
		}
	}

	/** Turns on to rest on the current item. */
	private void justify() {
		int target = currentItem * itemHeight;
		if (target != scrollY) {
			// Resetting lastScrollerY makes the first computeScroll step start from the present
			// offset.
			lastScrollerY = scrollY;
			scroller.startScroll(0, scrollY, 0, target - scrollY, 200);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollBy(scroller.getCurrY() - lastScrollerY);
			lastScrollerY = scroller.getCurrY();
			// The settle started by justify runs through this same method. When it ends, justify
			// finds the offset already on target and starts nothing, so the loop stops. justify
			// runs after lastScrollerY is updated, so its own reset is not overwritten.
			if (scroller.isFinished()) {
				justify();
			}
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// Keeps the parent from taking over the vertical drag.
		getParent().requestDisallowInterceptTouchEvent(true);
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// The detector runs first, so a fling begun by this ACTION_UP has already started the
		// Scroller. Only when none did does the wheel settle here; otherwise computeScroll settles
		// it when the fling ends.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& scroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		// Room for the widest text in digit widths, at least four, plus one row height of margin.
		// For example, maxLength 6 with an 18 px digit and 74 px rows gives 108 + 74 = 182 px.
		int width = (int) (textPaint.measureText("0") * Math.max(maxLength, 4)) + itemHeight;
		int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(),
				widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		if (adapter != null) {
			int count = adapter.getItemsCount();
			// Draws three rows on either side of the row at scrollY, so rows sliding in at the
			// edges are drawn too. For example, at row 5 it draws rows 2..8, cut to the list's
			// ends.
			int first = Math.max(0, scrollY / itemHeight - VISIBLE_ITEMS / 2 - 1);
			int last = Math.min(count - 1, scrollY / itemHeight + VISIBLE_ITEMS / 2 + 1);
			for (int i = first; i <= last; i++) {
				String text = adapter.getItem(i);
				if (text == null) {
					continue;
				}
				float y = centerY + i * itemHeight - scrollY;
				// The farther from the middle, the fainter the text.
				float distance = Math.abs(y - centerY) / (itemHeight * (VISIBLE_ITEMS / 2f + 0.5f));
				// distance reaches 1 at three rows from the middle. One row off keeps alpha 170;
				// three or more rows off are invisible.
				int alpha = (int) (255 * Math.max(0f, 1f - distance));
				textPaint.setColor(i == currentItem ? Color.parseColor("#222222")
						: Color.parseColor("#888888"));
				// setColor also resets alpha to the opaque colour's, so the alpha is set after it.
				textPaint.setAlpha(alpha);
				// Subtracting the mean of ascent and descent centres the glyphs on y rather than
				// resting their baseline on it.
				canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2f, textPaint);
			}
		}
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
	}
}
