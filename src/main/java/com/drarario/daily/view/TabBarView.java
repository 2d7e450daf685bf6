/*
 * Builds a row of equal-width tabs in code, each a frame holding a centred title and a small red
 * dot that stays hidden until showTabMessageTip shows it. Each tab's index is stored as its tag,
 * and onClick reads it back to choose between selecting and reselecting. selected tracks the
 * current tab and starts at -1 until the constructor selects tab 0. setTabSelected only recolours
 * the titles, so a tab changed from code never reaches the listener.
 */
package com.drarario.daily.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.R;

/**
 * The main screen's tab bar, one tab per title of R.array.main_tab_titles. A tap on another tab
 * selects it and tells the listener; a tap on the selected tab is a reselect. Each tab can show a
 * red dot for unread messages.
 */
public class TabBarView extends LinearLayout implements View.OnClickListener {
    private static final int COLOR_NORMAL = Color.DKGRAY;
    private static final int COLOR_SELECTED = Color.rgb(230, 67, 64);

    private final TextView[] titles;
    private final View[] tips;
    /**
     * -1 means no tab; it stays -1 when the title array is empty, because setTabSelected(0) then
     * returns early.
     */
    private int selected = -1;
    private OnTabItemClickListener listener;

    public interface OnTabItemClickListener {
        void onTabSelected(int index);

        void onTabReselected(int index);
    }

    public TabBarView(Context context) {
        this(context, null);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        String[] names = getResources().getStringArray(R.array.main_tab_titles);
        titles = new TextView[names.length];
        tips = new View[names.length];
        int height = dp(48);
        int dot = dp(8);
        for (int i = 0; i < names.length; i++) {
            FrameLayout tab = new FrameLayout(context);
            // The boxed index that onClick casts back to Integer, so these tags must stay
            // Integers.
            tab.setTag(i);
            tab.setOnClickListener(this);
            TextView title = new TextView(context);
            title.setText(names[i]);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(COLOR_NORMAL);
            tab.addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            View tip = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.RED);
            tip.setBackgroundDrawable(shape);
            tip.setVisibility(GONE);
            // Anchored top-centre, then the margins move the dot 24dp right of the centre line and
            // 6dp down from the top.
            FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(dot, dot, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            tipParams.topMargin = dp(6);
            tipParams.leftMargin = dp(24);
            tab.addView(tip, tipParams);
            // Width 0 with weight 1 splits the bar equally: with 4 titles each tab gets a quarter
            // of the width, and all are 48dp high.
            addView(tab, new LayoutParams(0, height, 1));
            titles[i] = title;
            tips[i] = tip;
        }
        setTabSelected(0);
    }

    public void setOnTabItemClickListener(OnTabItemClickListener listener) {
        this.listener = listener;
    }

    /** Marks the tab selected, without telling the listener. */
    public void setTabSelected(int index) {
        // Out-of-range indexes are ignored and the current selection is kept.
        if (index < 0 || index >= titles.length) {
            return;
        }
        selected = index;
        for (int i = 0; i < titles.length; i++) {
            titles[i].setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
            titles[i].setSelected(i == index);
        }
    }

    public void showTabMessageTip(int index, boolean show) {
        // Bad indexes are skipped without any error.
        if (index >= 0 && index < tips.length) {
            tips[index].setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // A tap on the current tab changes nothing and only reports a reselect.
        if (index == selected) {
            if (listener != null) {
                listener.onTabReselected(index);
            }
            return;
        }
        setTabSelected(index);
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    /**
     * Converts dp to pixels for this display and truncates, so 48dp on a screen with density 2.0
     * gives 96px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
