/*
 * Builds a vertical pair in code: a 48dp bar and a one-pixel grey line under it. The bar holds,
 * left to right, the left image, the left text, the title that takes all spare width, a search
 * label, the right text and the right image. Only the left image and the title start visible, and
 * each button setter sets that button's content and shows it. The left image and left text always
 * share one click listener, and so do the right image and right text; the left listener starts as
 * a finish-the-activity action until it is replaced.
 */
package com.drarario.daily.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.R;

/**
 * The screens' title bar: a left button (image or text), the title and a right button (image or
 * text). The left button finishes the hosting activity until a listener is set.
 */
public class TitleBar extends LinearLayout {
    public final TextView mTabTitleBar;
    final ImageView leftImage;
    final TextView leftText;
    final ImageView rightImage;
    final TextView rightText;
    /**
     * Hidden label holding R.string.s_title_search, placed between the title and the right text.
     */
    final TextView searchText;
    final View bottomLine;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // 48dp in pixels, used for the bar's height and as the square size of both image buttons.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        leftImage = new ImageView(context);
        leftImage.setImageResource(android.R.drawable.ic_media_previous);
        leftText = new TextView(context);
        leftText.setVisibility(GONE);
        mTabTitleBar = new TextView(context);
        mTabTitleBar.setGravity(Gravity.CENTER);
        mTabTitleBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTabTitleBar.setTextColor(Color.BLACK);
        rightImage = new ImageView(context);
        rightImage.setVisibility(GONE);
        rightText = new TextView(context);
        rightText.setVisibility(GONE);
        searchText = new TextView(context);
        searchText.setText(R.string.s_title_search);
        searchText.setGravity(Gravity.CENTER);
        searchText.setVisibility(GONE);
        bar.addView(leftImage, new LayoutParams(height, height));
        bar.addView(leftText);
        bar.addView(mTabTitleBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(searchText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        bar.addView(rightText);
        bar.addView(rightImage, new LayoutParams(height, height));
        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.LTGRAY);
        // A height of 1 here is one pixel, not one dp.
        addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        // Default left action; any later setLeftClickListener or setTitleClickListener replaces
        // it.
        setLeftClickListener(new FinishClickListener());
    }

    public void setTitle(String title) {
        mTabTitleBar.setText(title);
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the resources.
     */
    public void setTitleColor(int colorRes) {
        mTabTitleBar.setTextColor(getResources().getColor(colorRes));
    }

    public void setTitleIcon(int drawableRes) {
        // The drawable goes on the title's left side at its own size; 0 on the other sides means
        // none, and passing 0 here clears the icon.
        mTabTitleBar.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setButtonEnable(boolean left, boolean right) {
        // Only the image buttons are affected; the left and right text buttons keep their
        // visibility.
        leftImage.setVisibility(left ? VISIBLE : GONE);
        rightImage.setVisibility(right ? VISIBLE : GONE);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
        leftText.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightImage.setOnClickListener(listener);
        rightText.setOnClickListener(listener);
    }

    /** The listener's onClick takes the left button, its onTitleClick the title. */
    public void setTitleClickListener(final TitleClickListener listener) {
        // The listener's onClick replaces the finish action on both left views.
        setLeftClickListener(listener);
        mTabTitleBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTitleClick(v);
            }
        });
    }

    /** The search button, left of the right button. */
    public void setSearchButtonEnable(boolean enable) {
        searchText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setSearchButtonClickListener(View.OnClickListener listener) {
        searchText.setOnClickListener(listener);
    }

    public void setLeftButtonUnclickable() {
        // A later setLeftClickListener makes them clickable again, because setOnClickListener
        // turns clickable on.
        leftImage.setClickable(false);
        leftText.setClickable(false);
    }

    public void setLeftImageRes(int drawableRes) {
        leftImage.setImageResource(drawableRes);
        // Showing the image here undoes an earlier setButtonEnable with left false.
        leftImage.setVisibility(VISIBLE);
    }

    public void setLeftImageResPadding(int left, int top, int right, int bottom) {
        leftImage.setPadding(left, top, right, bottom);
    }

    public void setLeftTextRes(String text) {
        leftText.setText(text);
        leftText.setVisibility(VISIBLE);
    }

    public void setRightImageRes(int drawableRes) {
        rightImage.setImageResource(drawableRes);
        rightImage.setVisibility(VISIBLE);
    }

    public void setRightButtonText(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightTextRes(String text) {
        setRightButtonText(text);
    }

    public void setRightButtonTextColor(int colorRes) {
        rightText.setTextColor(getResources().getColor(colorRes));
    }

    public void background(int colorRes) {
        // Colours the outer layout, which lies behind both the bar and the line.
        setBackgroundColor(getResources().getColor(colorRes));
    }

    public void bottomLineEnable(boolean enable) {
        bottomLine.setVisibility(enable ? VISIBLE : GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hideTitleBar() {
        // Hides the whole bar, bottom line included; show brings it back.
        setVisibility(GONE);
    }

    public interface LeftClickListener extends View.OnClickListener {
    }

    /** Left-button and title clicks; both do nothing until overridden. */
    public static class TitleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }

        public void onTitleClick(View v) {
        }
    }

    /**
     * An inner class rather than a static one, so it can reach the title bar's getContext().
     */
    final class FinishClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Does nothing when the view's context is not an Activity, such as the application
            // context.
            if (getContext() instanceof android.app.Activity) {
                ((android.app.Activity) getContext()).finish();
            }
        }
    }
}
