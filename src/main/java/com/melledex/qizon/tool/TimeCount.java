/*
 * CountDownTimer bound to one TextView. While counting, it shows the remaining whole seconds and
 * blocks clicks; when done, it shows the resend text and allows clicks again. Callers start it
 * with start().
 */
package com.melledex.qizon.tool;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时: 计时中显示剩余秒数且不能点击, 结束后显示"重新发送"并可再次点击。
 */
public class TimeCount extends CountDownTimer {

    private TextView textView;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 59800 ms shows 59.
        textView.setText("还剩（" + millisUntilFinished / 1000 + "S）");
        textView.setClickable(false);
    }

    @Override
    public void onFinish() {
        textView.setText("重新发送");
        textView.setClickable(true);
    }
}
