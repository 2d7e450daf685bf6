// Stand-in for SwipeToLoadLayout (not served by a registry): a layout around a scrolling target
// (the child with id swipe_target) with a refresh header (swipe_refresh_header) above it and a
// load-more footer (swipe_load_more_footer) below it. Pulling down when the target is at its top
// starts a refresh, pulling up when it is at its bottom starts loading more; the header or footer
// shows while that runs, and the listener is told. The app ends it with setRefreshing(false) or
// setLoadingMore(false).
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    private View header;
    private View target;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private float downY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = findChild("swipe_refresh_header");
        target = findChild("swipe_target");
        footer = findChild("swipe_load_more_footer");
        showState();
    }

    private View findChild(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** true starts a refresh (the listener is told), false ends it. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && (!refreshEnabled || this.refreshing || loadingMore)) {
            return;
        }
        this.refreshing = refreshing;
        showState();
        if (refreshing && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** true starts loading more (the listener is told), false ends it. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore && (!loadMoreEnabled || this.loadingMore || refreshing)) {
            return;
        }
        this.loadingMore = loadingMore;
        showState();
        if (loadingMore && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private void showState() {
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
        }
        if (footer != null) {
            footer.setVisibility(loadingMore ? VISIBLE : GONE);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = child == target ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeight);
        }
    }

    /** The header takes the top and the footer the bottom of the target's place while they show. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        int headerHeight = header != null && header.getVisibility() == VISIBLE ? header.getMeasuredHeight() : 0;
        int footerHeight = footer != null && footer.getVisibility() == VISIBLE ? footer.getMeasuredHeight() : 0;
        if (header != null) {
            header.layout(left, top, left + header.getMeasuredWidth(), top + headerHeight);
        }
        if (target != null) {
            target.layout(left, top + headerHeight, left + target.getMeasuredWidth(), bottom - footerHeight);
        }
        if (footer != null) {
            footer.layout(left, bottom - footerHeight, left + footer.getMeasuredWidth(), bottom);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pullDirection(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int direction = pullDirection(ev.getY() - downY);
                if (direction > 0) {
                    setRefreshing(true);
                } else if (direction < 0) {
                    setLoadingMore(true);
                }
                return true;
            default:
                return true;
        }
    }

    /** 1: a pull down that starts a refresh, -1: a pull up that loads more, 0: neither. */
    private int pullDirection(float dy) {
        if (target == null || refreshing || loadingMore) {
            return 0;
        }
        if (dy > touchSlop && refreshEnabled && refreshListener != null && !target.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && loadMoreEnabled && loadMoreListener != null && !target.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }
}
