package com.drarario.daily.ui;

import android.view.View;

import com.drarario.daily.wrapper.StringHolder;

import de.greenrobot.event.EventBus;

/**
 * A tap on a listed title searches for it, as a tap on a keyword does.
 */
class SearchTitleClickListener implements TFXSearchKeyWorsdsAdapter.OnItemClickListener {

    final ToyFXSearchActivity activity;

    SearchTitleClickListener(ToyFXSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        EventBus.getDefault().post(new StringHolder(activity.matchedTitles.get(position)));
    }
}
