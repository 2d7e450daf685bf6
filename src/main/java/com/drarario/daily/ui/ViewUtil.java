/*
 * Static view helpers: setFakeBold switches synthetic bold on a TextView's paint, and
 * unbindDrawables walks a view tree, detaching background drawables, clearing image views and
 * emptying containers.
 */
package com.drarario.daily.ui;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewUtil {
    private static final String TAG = ViewUtil.class.getSimpleName();

    public static void setFakeBold(TextView view, boolean bold) {
        if (view != null) {
            view.getPaint().setFakeBoldText(bold);
        }
    }

    /**
     * 解除控件以及子控件上的drawable
     */
    public static void unbindDrawables(View view) {
        if (view != null) {
            Log.i(TAG, "unbindDrawables invoke: " + view.getClass().getSimpleName());
            // Clearing the callback detaches the background drawable from this view, so the
            // drawable no longer calls back into it.
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            boolean isImageView = view instanceof ImageView;
            if (isImageView) {
                ImageView img = (ImageView) view;
                img.setImageBitmap(null);
                img.setBackgroundDrawable(null);
            }
            boolean isGroup = view instanceof ViewGroup;
            // An AdapterView's children come from its adapter, so the adapter is dropped instead
            // of recursing, and AdapterView's removeAllViews would throw
            // UnsupportedOperationException.
            if (view instanceof AdapterView) {
                ((AdapterView) view).setAdapter(null);
            } else if (isGroup) {
                // Recurses depth-first into each child, then removes them all; the count is read
                // once, and no child is removed until the loop has finished.
                int size = ((ViewGroup) view).getChildCount();
                for (int i = 0; i < size; i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        }
    }
}
