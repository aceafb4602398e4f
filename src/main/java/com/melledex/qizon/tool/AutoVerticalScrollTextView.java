/*
 * A text view that slides its content up into place. next() starts a short translate animation, so
 * text set right after it appears to rise in from below.
 */
package com.melledex.qizon.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 竖直滚动的公告栏: 调用 next() 后再 setText, 新的一条从下方向上滚入。
 */
public class AutoVerticalScrollTextView extends TextView {

    private static final int DURATION = 500;

    public AutoVerticalScrollTextView(Context context) {
        super(context);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 开始向上滚入的动画, 接着 setText 的内容随之滚入 */
    public void next() {
        // Y moves from one full view height below (1.0 of itself) to its resting place (0.0); X
        // stays put.
        Animation inUp = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        inUp.setDuration(DURATION);
        startAnimation(inUp);
    }
}
