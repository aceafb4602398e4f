package com.melledex.qizon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView whose items can be dragged to another place. The dragged item follows the finger; each
 * time it passes over another item the DragAdapter moves the data there and the grid redraws.
 * Drag model 0: the drag starts when the finger moves on an item; drag model 1: it starts on a
 * long press of an item (a tap stays an item click).
 */
public class DragSortGridView extends GridView {

	private int dragModel = 0;

	private int touchSlop;
	private float downX, downY;
	private int downPosition = INVALID_POSITION;

	private boolean dragging = false;
	/** 被拖动的数据当前所在的位置 */
	private int dragPosition = INVALID_POSITION;
	private Bitmap dragBitmap;
	private final Paint dragPaint = new Paint();
	/** Finger's offset inside the dragged item, so it does not jump under the finger. */
	private float offsetX, offsetY;
	private float touchX, touchY;

	public DragSortGridView(Context context) {
		this(context, null);
	}

	public DragSortGridView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.gridViewStyle);
	}

	public DragSortGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		dragPaint.setAlpha(200);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (dragModel != 1) {
					return false;
				}
				startDrag(position, view);
				return true;
			}
		});
	}

	/** 0: drag on move, 1: drag on long press */
	public void setDragModel(int dragModel) {
		this.dragModel = dragModel;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			touchX = downX;
			touchY = downY;
			downPosition = pointToPosition((int) downX, (int) downY);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (dragging) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging && dragModel == 0 && ev.getActionMasked() == MotionEvent.ACTION_MOVE
				&& downPosition != INVALID_POSITION
				&& (Math.abs(ev.getX() - downX) > touchSlop
						|| Math.abs(ev.getY() - downY) > touchSlop)) {
			startDrag(downPosition, getChildAt(downPosition - getFirstVisiblePosition()));
		}
		if (!dragging) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			touchX = ev.getX();
			touchY = ev.getY();
			moveTo(pointToPosition((int) touchX, (int) touchY));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		default:
			break;
		}
		return true;
	}

	private void startDrag(int position, View itemView) {
		if (position == INVALID_POSITION || itemView == null
				|| !(getAdapter() instanceof DragAdapter)) {
			return;
		}
		itemView.setDrawingCacheEnabled(true);
		Bitmap cache = itemView.getDrawingCache();
		dragBitmap = cache == null ? null : Bitmap.createBitmap(cache);
		itemView.setDrawingCacheEnabled(false);
		offsetX = touchX - itemView.getLeft();
		offsetY = touchY - itemView.getTop();
		dragPosition = position;
		dragging = true;
		// The grid's own press, click and scroll handling ends here.
		MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, touchX, touchY, 0);
		super.onTouchEvent(cancel);
		cancel.recycle();
		getParent().requestDisallowInterceptTouchEvent(true);
		invalidate();
	}

	private void moveTo(int position) {
		if (position == INVALID_POSITION || position == dragPosition) {
			return;
		}
		ListAdapter adapter = getAdapter();
		((DragAdapter) adapter).onDataModelMove(dragPosition, position);
		dragPosition = position;
		((DragAdapter) adapter).notifyDataSetChanged();
	}

	private void stopDrag() {
		dragging = false;
		dragPosition = INVALID_POSITION;
		if (dragBitmap != null) {
			dragBitmap.recycle();
			dragBitmap = null;
		}
		invalidate();
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// The item being dragged is drawn under the finger instead of in its cell.
		if (dragging && indexOfChild(child) + getFirstVisiblePosition() == dragPosition) {
			return false;
		}
		return super.drawChild(canvas, child, drawingTime);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragging && dragBitmap != null) {
			canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, dragPaint);
		}
	}
}
