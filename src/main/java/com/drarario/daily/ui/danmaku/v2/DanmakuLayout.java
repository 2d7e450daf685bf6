package com.drarario.daily.ui.danmaku.v2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The layer over a post's image that shows its comments, one line each, newest last.
 */
public class DanmakuLayout extends LinearLayout {

    /** The lines that fit over an image. */
    private static final int MAX_LINES = 5;

    public DanmakuLayout(Context context) {
        this(context, null);
    }

    public DanmakuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
    }

    /** Shows the last lines of the comments; none hides the layer. */
    public void show(List<String> comments) {
        removeAllViews();
        int from = Math.max(0, comments.size() - MAX_LINES);
        for (int i = from; i < comments.size(); i++) {
            TextView line = new TextView(getContext());
            line.setText(comments.get(i));
            line.setTextColor(Color.WHITE);
            line.setShadowLayer(2f, 1f, 1f, Color.BLACK);
            line.setSingleLine();
            addView(line);
        }
        setVisibility(comments.isEmpty() ? GONE : VISIBLE);
    }

    public void hide() {
        removeAllViews();
        setVisibility(GONE);
    }
}
