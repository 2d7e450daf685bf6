package com.drarario.daily.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text item of a material list: the drawer's categories, the use and collect actions of a card.
 */
public class MaterialTabItemView extends TextView {

    public MaterialTabItemView(Context context) {
        this(context, null);
    }

    public MaterialTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTitle(String title) {
        setText(title);
    }

    public void setTitleColor(int colorRes) {
        setTextColor(getResources().getColor(colorRes));
    }
}
