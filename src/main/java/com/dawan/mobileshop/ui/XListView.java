/*
 * Extends ListView with a pull-down refresh header and a pull-up load-more footer. The header's
 * visible size is the layout height of headerBox, and the footer's pull distance is the bottom
 * margin of footerContent. onTouchEvent turns finger movement into those two sizes, scaled down by
 * OFFSET_RATIO. On release it may start a refresh or a load and notify the listener, then animate
 * the size back through the shared Scroller, which computeScroll applies frame by frame.
 * pullRefreshing and pullLoading stay true until the page calls stopRefresh or stopLoadMore, and
 * they block repeated callbacks until then.
 */
package com.dawan.mobileshop.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.melledex.qizon.R;

/**
 * 下拉刷新、上拉(或点底部)加载更多的 ListView。
 * 刷新头在构造时作为第一个 header 加入(不可点选), 所以数据行的 position 比下标大 1;
 * 加载更多的底部在 setAdapter 时加入, 只在 setPullLoadEnable(true) 后显示。
 * 刷新/加载开始时回调 IXListViewListener, 数据回来后由页面调用 stopRefresh()/stopLoadMore()。
 */
public class XListView extends ListView {

    /** 页面实现的刷新/加载更多回调 */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Hint states for both header and footer. NORMAL shows the idle text, READY the release text
     * once the pull passes its threshold, and LOADING shows the progress bar.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    /**
     * Tells computeScroll whether the running animation drives the header height or the footer
     * margin. Both share one Scroller, so starting one animation replaces the other.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /** 手指移动距离与头/底部拉出距离之比 */
    private static final float OFFSET_RATIO = 1.8f;
    /** 上拉超过这个距离(dp)松手即加载更多 */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /** 刷新头内容的高度(dp), 与 xlistview_header_shared1 一致 */
    private static final int HEADER_HEIGHT = 60;

    private IXListViewListener listener;
    private Scroller scroller;
    private int scrollBack;
    /**
     * Raw Y of the previous touch event, or -1 between gestures. Release resets it so the next
     * gesture starts from a fresh position.
     */
    private float lastY = -1;

    private View headerBox;
    private View headerContent;
    private TextView headerHint;
    private ProgressBar headerProgress;
    /**
     * HEADER_HEIGHT in pixels. Releasing past it starts a refresh, and a running refresh settles
     * the header at exactly this height.
     */
    private int headerHeight;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;

    private View footerView;
    private View footerContent;
    private TextView footerHint;
    private ProgressBar footerProgress;
    /**
     * PULL_LOAD_MORE_DELTA in pixels, the footer margin that must be exceeded on release to load
     * more.
     */
    private int pullLoadDelta;
    /**
     * Ensures the footer is added only once, even if setAdapter is called again.
     */
    private boolean footerAdded = false;
    private boolean enablePullLoad = false;
    private boolean pullLoading = false;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to px with rounding. At density 1.33, 60 dp gives 79.8 + 0.5 = 80.3,
        // truncated to 80.
        headerHeight = (int) (HEADER_HEIGHT * density + 0.5f);
        pullLoadDelta = (int) (PULL_LOAD_MORE_DELTA * density + 0.5f);

        LayoutInflater inflater = LayoutInflater.from(context);
        View headerView = inflater.inflate(R.layout.xlistview_header_shared1, null);
        headerBox = headerView.findViewById(R.id.xlistview_header_box);
        headerContent = headerView.findViewById(R.id.xlistview_header_content);
        headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
        setHeaderState(STATE_NORMAL);
        // Passing null data and selectable false keeps the header out of item clicks and
        // selection.
        addHeaderView(headerView, null, false);

        footerView = inflater.inflate(R.layout.xlistview_footer_shared1, null);
        footerContent = footerView.findViewById(R.id.xlistview_footer_content);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
        setFooterState(STATE_NORMAL);
        footerContent.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次, 且在其他 footer 之前
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    /** 是否允许下拉刷新 */
    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // INVISIBLE rather than GONE keeps the header content's layout space and only hides it.
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /** 是否允许加载更多: 关闭时隐藏底部(没有更多数据了) */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            // Re-enabling clears any unfinished load. Otherwise startLoadMore would return early
            // and the footer tap would do nothing.
            pullLoading = false;
            setFooterState(STATE_NORMAL);
            footerContent.setVisibility(View.VISIBLE);
            footerContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        } else {
            footerContent.setVisibility(View.GONE);
            footerContent.setOnClickListener(null);
        }
    }

    /** 刷新结束, 收起刷新头 */
    public void stopRefresh() {
        // The guard makes extra calls harmless when no refresh is running.
        if (pullRefreshing) {
            pullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            // With pullRefreshing now false, resetHeaderHeight animates the header all the way
            // back to 0.
            resetHeaderHeight();
        }
    }

    /** 加载更多结束, 底部回到"查看更多" */
    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            // Only the footer text changes here. The footer margin was already animated back to 0
            // when the finger lifted.
            setFooterState(STATE_NORMAL);
        }
    }

    /**
     * Callers check pullRefreshing before calling. Setting it here makes the listener fire once
     * per refresh.
     */
    private void startRefresh() {
        pullRefreshing = true;
        setHeaderState(STATE_LOADING);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Blocks a second load, from a footer tap or a pull, while the first is still pending.
        if (pullLoading) {
            return;
        }
        pullLoading = true;
        setFooterState(STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderState(int state) {
        headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_LOADING) {
            headerHint.setText("正在刷新...");
        } else if (state == STATE_READY) {
            headerHint.setText("松开刷新数据");
        } else {
            headerHint.setText("下拉刷新");
        }
    }

    private void setFooterState(int state) {
        footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_LOADING) {
            footerHint.setText("正在加载...");
        } else if (state == STATE_READY) {
            footerHint.setText("松开载入更多");
        } else {
            footerHint.setText("查看更多");
        }
    }

    private int getHeaderVisibleHeight() {
        // Reads the layout param directly, so it returns the height last requested even before a
        // layout pass.
        return headerBox.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerBox.getLayoutParams();
        // Clamped at 0 so an upward drag cannot give the header a negative height.
        lp.height = Math.max(0, height);
        headerBox.setLayoutParams(lp);
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
        lp.bottomMargin = Math.max(0, margin);
        footerContent.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (!pullRefreshing) {
            // While a refresh runs the hint stays at LOADING. Otherwise it switches between READY
            // and NORMAL at headerHeight.
            setHeaderState(getHeaderVisibleHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the list pinned to its top row, so the growing header pushes the rows down instead
        // of scrolling away.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        if (height == 0) {
            return;
        }
        // 刷新中且没有拉出整个刷新头时不动
        if (pullRefreshing && height <= headerHeight) {
            return;
        }
        // A running refresh settles at headerHeight so the loading hint stays visible; otherwise
        // the header collapses to 0. For example, released at 240 px while refreshing with
        // headerHeight 165, the Scroller runs from 240 by -75 to 165.
        int finalHeight = pullRefreshing ? headerHeight : 0;
        scrollBack = SCROLL_BACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        // The redraw this requests calls computeScroll, which steps the animation.
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int margin = getFooterBottomMargin() + (int) delta;
        if (!pullLoading) {
            // With pullLoadDelta 150, a margin of 151 shows READY while 150 still shows NORMAL.
            setFooterState(margin > pullLoadDelta ? STATE_READY : STATE_NORMAL);
        }
        setFooterBottomMargin(margin);
    }

    private void resetFooterHeight() {
        int margin = getFooterBottomMargin();
        if (margin > 0) {
            scrollBack = SCROLL_BACK_FOOTER;
            scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
            invalidate();
        }
    }

    private boolean atBottom() {
        // getCount includes header and footer views, so this is true when the footer itself is on
        // screen.
        return getLastVisiblePosition() == getCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds lastY when a gesture's ACTION_DOWN was not seen here, so the first move yields a
        // delta of 0 instead of a jump.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Once the header is partly open, upward moves go to it and shrink it. A closed
                // header opens only on a downward move.
                if (enablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // Dividing by OFFSET_RATIO makes the header lag the finger. A 90 px move grows
                    // it by 90 / 1.8 = 50 px.
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                } else if (enablePullLoad && !pullLoading && atBottom()
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // Negated because an upward finger move, which has a negative deltaY, must
                    // grow the footer margin. A deltaY of -90 adds +50.
                    updateFooterHeight(-deltaY / OFFSET_RATIO);
                }
                break;
            // Every action other than DOWN and MOVE counts as a release, including UP and CANCEL.
            default:
                // 松手
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (enablePullRefresh && !pullRefreshing
                            && getHeaderVisibleHeight() > headerHeight) {
                        // The header was pulled past headerHeight and no refresh is running, so a
                        // refresh starts. The reset below then settles the header at headerHeight.
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (atBottom()) {
                    // A load starts only past pullLoadDelta, and startLoadMore still rejects it
                    // while one is pending.
                    if (enablePullLoad && getFooterBottomMargin() > pullLoadDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event is always passed to ListView, so normal scrolling and item clicks keep working
        // alongside the pull handling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the animation runs. Each frame applies the current Y
        // and posts another redraw until the animation ends.
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLL_BACK_HEADER) {
                setHeaderVisibleHeight(scroller.getCurrY());
            } else {
                setFooterBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }
}
