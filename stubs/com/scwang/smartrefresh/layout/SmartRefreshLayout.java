/*
 * Small working replacement of SmartRefreshLayout 1.0's SmartRefreshLayout: a layout around one
 * scrolling child. Pulling the child down while it is at its top, or up while it is at its
 * bottom, by more than 60dp starts a refresh or a load-more and calls the listener; the child
 * follows the finger by half the distance. A started refresh or load-more lasts until
 * finishRefresh() / finishLoadmore(), and no new pull starts meanwhile.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

	private OnRefreshListener refreshListener;
	private OnLoadmoreListener loadmoreListener;
	private boolean refreshing;
	private boolean loading;
	private final int touchSlop;
	private final float triggerDistance;
	private float downY;
	private boolean dragging;
	/** 1 while pulling down (refresh), -1 while pulling up (load-more). */
	private int direction;

	public SmartRefreshLayout(Context context) {
		this(context, null);
	}

	public SmartRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnLoadmoreListener(OnLoadmoreListener listener) {
		this.loadmoreListener = listener;
	}

	public void finishRefresh() {
		refreshing = false;
	}

	@Override
	public void finishLoadmore() {
		loading = false;
	}

	private View content() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View content = content();
		if (content == null || refreshing || loading) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				if (dy > touchSlop && !content.canScrollVertically(-1) && refreshListener != null) {
					dragging = true;
					direction = 1;
				} else if (dy < -touchSlop && !content.canScrollVertically(1) && loadmoreListener != null) {
					dragging = true;
					direction = -1;
				}
				break;
			default:
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View content = content();
		if (!dragging || content == null) {
			return super.onTouchEvent(ev);
		}
		// How far the child follows the finger, only in the direction the pull started in.
		float pulled = Math.max(0, (ev.getY() - downY) * direction / 2);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				content.setTranslationY(pulled * direction);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				content.setTranslationY(0);
				if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
					if (pulled >= triggerDistance && direction == 1) {
						refreshing = true;
						refreshListener.onRefresh(this);
					} else if (pulled >= triggerDistance && direction == -1) {
						loading = true;
						loadmoreListener.onLoadmore(this);
					}
				}
				return true;
			default:
				return true;
		}
	}
}
