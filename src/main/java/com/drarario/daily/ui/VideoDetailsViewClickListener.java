/*
 * Click handler on the video details screen that gives the clicked view to the activity's
 * toggleFavorite, so one listener class can serve whatever view it is attached to.
 */
package com.drarario.daily.ui;

import android.view.View;

class VideoDetailsViewClickListener implements View.OnClickListener {

    final TFXVideoDetailsActivity activity;

    VideoDetailsViewClickListener(TFXVideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view itself to toggleFavorite.
        activity.toggleFavorite(v);
    }
}
