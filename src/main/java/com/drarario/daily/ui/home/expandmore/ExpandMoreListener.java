package com.drarario.daily.ui.home.expandmore;

import android.view.View;

/**
 * A page with a panel that expands over its list.
 */
public interface ExpandMoreListener {

    /** Puts the panel in its place and returns it. */
    View instanceExpandMoreView();

    void openExpandMoreView();

    void closeExpandMoreView();
}
