/*
 * Draws a column of index letters, each in an equal slice of the height, and maps touches back to
 * a letter. The letters are either the full A-Z plus #, or, with setNeedRealIndex(true) and source
 * data set, only the letters that some CityBean's pinyin begins with. letterOf gives that letter
 * and puts anything outside A-Z under #. A touch shows the letter in the optional hint TextView
 * and, when a layout manager and data are set, scrolls the list to the first matching row. Setting
 * the data or the mode rebuilds the letters and the slice height.
 */
package com.melledex.qizon.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melledex.qizon.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical letter index beside a RecyclerView of CityBean rows. Touching a letter shows it in the
 * hint TextView and scrolls the list to the first row whose pinyin starts with that letter.
 * The setters return this, so they can be chained.
 */
public class IndexBar extends View {

	/** 完整的索引：A-Z 和 # */
	private static final String[] INDEX_STRING = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	/**
	 * Starts as the full index, so the bar can draw before any data is set.
	 */
	private List<String> mIndexDatas = new ArrayList<String>();
	/** true: only the letters the data holds; false: the whole A-Z and # */
	private boolean isNeedRealIndex;
	/**
	 * Data row i is taken to be list row i plus any header rows, so this list has to be in the
	 * order the list shows it.
	 */
	private List<CityBean> mSourceDatas;
	private LinearLayoutManager mLayoutManager;
	/** 手指按下时显示当前索引的 TextView */
	private TextView mPressedShowTextView;

	private Paint mPaint;
	private int mGapHeight;
	/**
	 * -1 means no letter is pressed; comparing against it stops one letter from firing again on
	 * every move.
	 */
	private int mPressedIndex = -1;

	public IndexBar(Context context) {
		this(context, null);
	}

	public IndexBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.parseColor("#666666"));
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (String s : INDEX_STRING) {
			mIndexDatas.add(s);
		}
	}

	public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
		this.mPressedShowTextView = mPressedShowTextView;
		return this;
	}

	public IndexBar setNeedRealIndex(boolean needRealIndex) {
		isNeedRealIndex = needRealIndex;
		initIndexDatas();
		return this;
	}

	public IndexBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
		this.mLayoutManager = mLayoutManager;
		return this;
	}

	public IndexBar setmSourceDatas(List<CityBean> mSourceDatas) {
		this.mSourceDatas = mSourceDatas;
		initIndexDatas();
		return this;
	}

	/** 首字母：大写字母，其他为 # */
	private static String letterOf(String pinyin) {
		// A null or empty pinyin files under #.
		if (pinyin == null || pinyin.length() == 0) {
			return "#";
		}
		// Only the first character counts: "beijing" gives "B" and "123" gives "#".
		String letter = pinyin.substring(0, 1).toUpperCase();
		return letter.matches("[A-Z]") ? letter : "#";
	}

	private void initIndexDatas() {
		mIndexDatas.clear();
		// Asking for the real index before any data is set falls back to the full index.
		if (isNeedRealIndex && mSourceDatas != null) {
			// In A-Z order with # last, whatever order the data comes in.
			for (String s : INDEX_STRING) {
				for (CityBean bean : mSourceDatas) {
					if (s.equals(letterOf(bean.getCityPin()))) {
						mIndexDatas.add(s);
						break;
					}
				}
			}
		} else {
			for (String s : INDEX_STRING) {
				mIndexDatas.add(s);
			}
		}
		computeGapHeight();
		invalidate();
	}

	private void computeGapHeight() {
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Integer division: a 540 px bar with 27 letters gets 20 px slots, and any leftover pixels
		// stay below the last letter. Before layout the height is 0 or less, so the slot is 0 or
		// less and the checks in onDraw and onTouchEvent skip work.
		mGapHeight = mIndexDatas.size() == 0 ? 0 : height / mIndexDatas.size();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The slot size depends on the view's height, which is first known here.
		computeGapHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mGapHeight <= 0) {
			return;
		}
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		float x = getWidth() / 2f;
		for (int i = 0; i < mIndexDatas.size(); i++) {
			// Baseline centred in the letter's slot.
			float centerY = getPaddingTop() + mGapHeight * i + mGapHeight / 2f;
			// Ascent is negative, so subtracting half of ascent plus descent puts the middle of
			// the glyphs on centerY.
			float baseline = centerY - (fm.ascent + fm.descent) / 2f;
			canvas.drawText(mIndexDatas.get(i), x, baseline, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// An empty index also leaves the slot at 0, so this return keeps get from running on
			// an empty list.
			if (mGapHeight <= 0) {
				return true;
			}
			// For example, with 20 px slots and no padding, y = 65 gives index 3, "D" in the full
			// index. A finger dragged above or below the bar is clamped to the first or last
			// letter.
			int index = (int) ((event.getY() - getPaddingTop()) / mGapHeight);
			if (index < 0) {
				index = 0;
			} else if (index >= mIndexDatas.size()) {
				index = mIndexDatas.size() - 1;
			}
			if (index != mPressedIndex) {
				mPressedIndex = index;
				onIndexPressed(mIndexDatas.get(index));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		default:
			// Any other action ends the press: the hint hides, and the next press fires even on
			// the same letter.
			mPressedIndex = -1;
			if (mPressedShowTextView != null) {
				mPressedShowTextView.setVisibility(View.GONE);
			}
			break;
		}
		return true;
	}

	private void onIndexPressed(String text) {
		if (mPressedShowTextView != null) {
			mPressedShowTextView.setVisibility(View.VISIBLE);
			mPressedShowTextView.setText(text);
		}
		if (mLayoutManager == null || mSourceDatas == null) {
			return;
		}
		// Only the first matching row is scrolled to; a letter with no match leaves the list where
		// it is.
		for (int i = 0; i < mSourceDatas.size(); i++) {
			if (text.equals(letterOf(mSourceDatas.get(i).getCityPin()))) {
				// Rows the adapter shows above the data (its header) come first.
				int headerCount = mLayoutManager.getItemCount() - mSourceDatas.size();
				if (headerCount < 0) {
					headerCount = 0;
				}
				// Offset 0 brings that row to the top of the list rather than just into view.
				mLayoutManager.scrollToPositionWithOffset(i + headerCount, 0);
				return;
			}
		}
	}
}
