/*
 * Click handler for a search tag. It reads the text of the tag view captured at construction, not
 * of the view that was clicked, and posts that text on the default EventBus in a StringHolder.
 */
package com.drarario.daily.ui;

import android.view.View;
import android.widget.TextView;

import com.drarario.daily.wrapper.StringHolder;

import de.greenrobot.event.EventBus;

class SearchTagClickListener implements View.OnClickListener{

    final ToyFXSearchActivity activity;
    final TextView tagView;

    SearchTagClickListener(ToyFXSearchActivity activity, TextView tagView) {
        this.activity = activity;
        this.tagView = tagView;
    }

    @Override
    public void onClick(View v) {
        String searchName = tagView.getText().toString();
        // StringHolder, not the StringWrapper the keyboard search posts, so subscribers can tell a
        // tag tap from a typed search.
        EventBus.getDefault().post(new StringHolder(searchName));
    }
}
