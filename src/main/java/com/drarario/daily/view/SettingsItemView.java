/*
 * Builds a settings row in code: a title that takes all spare width and a grey arrow at the right
 * end, with the title text read from the layout's android:text attribute. enableAll switches the
 * row and its title together, and setOnItemViewClickListener hangs the tap handler on the whole
 * row.
 */
package com.drarario.daily.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a settings screen: its title (android:text in the layout) and an arrow. A disabled row
 * is greyed and takes no taps.
 */
public class SettingsItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView arrowView;

    public SettingsItemView(Context context) {
        this(context, null);
    }

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16dp converted to pixels and cut to an int, then used on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        // Only android:text is asked for, so index 0 is that attribute; a layout without it gives
        // a null title.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        // Width 0 with weight 1 gives the title all the space the arrow leaves, which pushes the
        // arrow to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        arrowView = new TextView(context);
        arrowView.setText(">");
        arrowView.setTextColor(Color.GRAY);
        addView(arrowView);
    }

    /** Enables or disables the row with its title and arrow. */
    public void enableAll(boolean enable) {
        setEnabled(enable);
        // Disabled rows are also made unclickable, so the row's listener gets no taps.
        setClickable(enable);
        titleView.setEnabled(enable);
        // Only the title switches between black and grey; the arrow is grey in both states.
        titleView.setTextColor(enable ? Color.BLACK : Color.GRAY);
        arrowView.setEnabled(enable);
    }

    public void setOnItemViewClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
