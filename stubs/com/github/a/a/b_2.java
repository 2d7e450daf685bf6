// Stand-in for a load-more wrapper for RecyclerView adapters (not served by a registry): it shows
// the wrapped adapter's items and, after them, a footer row. While loading more is on (a(true)),
// the footer reads "加载中…" and binding it tells the listener to load more, once until the wrapped
// adapter's items change; after c(true) it reads "没有更多了". a() is the wrapped adapter, e() whether
// loading more is on.
package com.github.a.a;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class b_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = -8899;

    /** Told when the footer shows while loading more is on. */
    public interface e {
        void a(a_2 loadMore);
    }

    /** What the listener gets: the wrapper it loads more for. */
    public static class a_2 {
        final b_2 wrapper;

        a_2(b_2 wrapper) {
            this.wrapper = wrapper;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RecyclerView.Adapter inner;
    private final e listener;
    private boolean loadMoreEnabled;
    private boolean showNoMore;
    private boolean asked;

    b_2(RecyclerView.Adapter adapter, e listener) {
        this.inner = adapter;
        this.listener = listener;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                asked = false;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                asked = false;
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter a() {
        return inner;
    }

    public void a(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        asked = false;
        if (loadMoreEnabled) {
            showNoMore = false;
        }
        notifyDataSetChanged();
    }

    public void c(boolean showNoMore) {
        this.showNoMore = showNoMore;
        notifyDataSetChanged();
    }

    public boolean e() {
        return loadMoreEnabled;
    }

    private boolean hasFooter() {
        return loadMoreEnabled || showNoMore;
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setMinHeight((int) (48 * parent.getResources().getDisplayMetrics().density));
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            inner.onBindViewHolder(holder, position);
            return;
        }
        ((TextView) holder.itemView).setText(loadMoreEnabled ? "加载中…" : "没有更多了");
        if (loadMoreEnabled && listener != null && !asked) {
            asked = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.a(new a_2(b_2.this));
                }
            });
        }
    }
}
