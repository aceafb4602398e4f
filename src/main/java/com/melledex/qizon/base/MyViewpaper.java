/*
 * A ViewPager that advances itself on a timer. startAutoScroll posts a delayed message,
 * AutoHandler turns each message into one scrollOnece call, and scrollOnece posts the next
 * message, which forms a loop spaced by mInterval. Detaching from the window removes any pending
 * message and records whether one was queued. Reattaching restarts the loop only in that case.
 */
package com.melledex.qizon.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.ref.SoftReference;

public class MyViewpaper extends ViewPager {
    /**
     * The handler reaches the pager through a SoftReference and stops the loop once that reference
     * has been cleared.
     */
    private Handler mHandler = new AutoHandler(this);
    /**
     * Delay between pages in milliseconds; it is 5000 until startAutoScroll replaces it.
     */
    private long mInterval = 5000;
    private boolean mResumeOnAttach;

    public MyViewpaper(Context context) {
        super(context);
    }

    public MyViewpaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public class AutoHandler extends Handler {

        public static final int SCROOL_ONECE = 1;
        private SoftReference<MyViewpaper> mvpSoftReference;

        public AutoHandler(MyViewpaper viewpaper) {
            this.mvpSoftReference = new SoftReference<MyViewpaper>(viewpaper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyViewpaper vp = mvpSoftReference.get();
            if (vp != null) {
                switch (msg.what) {
                    case SCROOL_ONECE:
                        // Drops any extra queued advances, so only the one that scrollOnece
                        // reposts is pending after this.
                        mHandler.removeMessages(SCROOL_ONECE);
                        vp.scrollOnece();
                        break;

                }
            }

        }

    }

    /**
     * 自动滚动一次
     */
    public void scrollOnece() {
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        int totalCount;
        // With no adapter, or with a single page, there is nothing to cycle. The loop ends here
        // because no new message is posted.
        if (adapter == null || (totalCount = adapter.getCount()) <= 1) {
            return;
        }

        int nextItem = (currentItem + 1);
        // Wraps around. With 4 pages, page 3 moves to page 0 with no animation, while page 1 moves
        // to page 2 with the slide animation.
        if (currentItem == totalCount - 1) {
            nextItem = 0;
            // 设置参数false：去除翻页滑动效果，直接到相应页面
            setCurrentItem(nextItem, false);
        } else {
            // 设置参数true：带翻页滑动效果
            setCurrentItem(nextItem, true);
        }
        mHandler.sendEmptyMessageDelayed(AutoHandler.SCROOL_ONECE, mInterval);// 循环播放
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mResumeOnAttach) {
            mResumeOnAttach = false;
            mHandler.removeMessages(AutoHandler.SCROOL_ONECE);
            mHandler.sendEmptyMessageDelayed(AutoHandler.SCROOL_ONECE, mInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Records whether an advance was queued before removing it, so onAttachedToWindow can tell
        // a running loop from a stopped one.
        mResumeOnAttach = mHandler.hasMessages(AutoHandler.SCROOL_ONECE);
        mHandler.removeMessages(AutoHandler.SCROOL_ONECE);
        super.onDetachedFromWindow();
    }

    /**
     * 开启轮播效果
     *
     * @param time 轮播间隔时间
     */
    public void startAutoScroll(long time) {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        mInterval = time;
        int currentItem = getCurrentItem();
        // Calling this while a loop is running queues a second message; handleMessage removes the
        // extra one on the next tick.
        setCurrentItem(currentItem, false);
        mHandler.sendEmptyMessageDelayed(AutoHandler.SCROOL_ONECE, time);
    }
}
