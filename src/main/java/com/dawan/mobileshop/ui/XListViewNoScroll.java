/*
 * Measures with an AT_MOST height of Integer.MAX_VALUE >> 2, so ListView lays out every row and
 * reports their total height, leaving all scrolling to the enclosing layout.
 */
package com.dawan.mobileshop.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不自己滚动的 XListView: 高度展开到全部行, 用在外层可滚动的布局里。
 * 刷新头、加载更多和 IXListViewListener 与 XListView 相同。
 */
public class XListViewNoScroll extends XListView {

    public XListViewNoScroll(Context context) {
        super(context);
    }

    public XListViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within MeasureSpec's 30 size bits, so it does not spill into
        // the mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
