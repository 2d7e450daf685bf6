package com.drarario.daily.ui.home.expandmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The panel that expands over a list, holding its entries; a tapped entry goes to the listener.
 */
public class ExpandMoreView extends LinearLayout {

    /** Hears a tapped entry. */
    public interface OnItemViewClickListener {
        void onItemViewClick(View view, ExpandMoreItem item);
    }

    private OnItemViewClickListener mOnItemViewClickListener;

    public ExpandMoreView(Context context) {
        this(context, null);
    }

    public ExpandMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public void openExpandMoreView() {
        setVisibility(VISIBLE);
    }

    public void closeExpandMoreView() {
        setVisibility(GONE);
    }
}
