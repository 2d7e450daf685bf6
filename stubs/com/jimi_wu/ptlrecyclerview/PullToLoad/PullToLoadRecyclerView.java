// Stand-in for PTLRecyclerView (not served by a registry): a RecyclerView that starts a refresh
// when pulled down at its top and loads more when scrolled to its end (until setNoMore(true)),
// telling its listeners, and reports clicks and long presses on its items by position. The app
// ends a refresh with completeRefresh() and a load with completeLoad(count), after which the list
// shows its adapter's items afresh.
package com.jimi_wu.ptlrecyclerview.PullToLoad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jimi_wu.ptlrecyclerview.HeaderAndFooter.g;
import com.jimi_wu.ptlrecyclerview.HeaderAndFooter.h;
import com.jimi_wu.ptlrecyclerview.PullToRefresh.a_2;

public class PullToLoadRecyclerView extends RecyclerView {
    private a_2 refreshListener;
    private b_2 loadListener;
    private g itemClickListener;
    private h itemLongClickListener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMore;
    private float downY;
    private final int touchSlop;

    public PullToLoadRecyclerView(Context context) {
        this(context, null);
    }

    public PullToLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = positionAt(e);
                if (position != NO_POSITION && itemClickListener != null) {
                    itemClickListener.a(position);
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int position = positionAt(e);
                if (position != NO_POSITION && itemLongClickListener != null) {
                    itemLongClickListener.a(position);
                }
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }
        });
    }

    public void setOnRefreshListener(a_2 listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(b_2 listener) {
        loadListener = listener;
    }

    public void setOnItemClickListener(g listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(h listener) {
        itemLongClickListener = listener;
    }

    /** Ends a refresh; the list shows its adapter's items afresh. */
    public void completeRefresh() {
        refreshing = false;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /** Ends a load that brought count items, which the list then shows. */
    public void completeLoad(int count) {
        loading = false;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && e.getY() - downY > touchSlop
                && !canScrollVertically(-1) && !refreshing && !loading && refreshListener != null) {
            refreshing = true;
            refreshListener.a();
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && !canScrollVertically(1) && !loading && !refreshing && !noMore && loadListener != null) {
            loading = true;
            loadListener.a(getAdapter() == null ? 0 : getAdapter().getItemCount());
        }
    }

    private int positionAt(MotionEvent e) {
        View child = findChildViewUnder(e.getX(), e.getY());
        return child == null ? NO_POSITION : getChildAdapterPosition(child);
    }
}
