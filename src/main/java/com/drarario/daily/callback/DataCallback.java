package com.drarario.daily.callback;

import android.view.View;

/**
 * A diamond pack chosen from the recharge list, by its position.
 */
public interface DataCallback {
    void onOptionSelected(int position);

    void onOptionClick(View view, int position);
}
