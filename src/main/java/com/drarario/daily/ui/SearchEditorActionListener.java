/*
 * Handles the keyboard's search action. It trims the search box text into the activity's keyword
 * field and posts it on the default EventBus inside a StringWrapper. When the trimmed text is
 * empty, the box's hint is posted instead.
 */
package com.drarario.daily.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.drarario.daily.wrapper.StringWrapper;

import de.greenrobot.event.EventBus;

class SearchEditorActionListener implements TextView.OnEditorActionListener{

    final ToyFXSearchActivity activity;

    SearchEditorActionListener(ToyFXSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //点击搜索按钮
            activity.keyword = activity.mEtSearch.getText().toString().trim();
            // Input that is only whitespace counts as empty after the trim, so "  " falls back to
            // the hint while keyword is left as an empty string.
            if (!activity.keyword.isEmpty()) {
                EventBus.getDefault().post(new StringWrapper(activity.keyword));
            } else {
                EventBus.getDefault().post(new StringWrapper(activity.mEtSearch.getHint().toString()));
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling of it
        // still runs.
        return false;
    }
}
