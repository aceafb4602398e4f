/*
 * Sets the view's alpha in drawableStateChanged, which runs on each press or enable change, so the
 * 60% and full opacity follow those states. The alpha covers the whole view, text and background
 * alike.
 */
package com.melledex.qizon.wedgit.Button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 随状态变化外观的按钮: 按下或不可用时半透明, 其余时候不透明。
 */
public class VariableStateButton extends Button {

    public VariableStateButton(Context context) {
        super(context);
    }

    public VariableStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() || !isEnabled() ? 0.6f : 1.0f);
    }
}
