/*
 * Passes every tap on the view it is attached to on to the activity's playVideo; the view itself
 * is not used.
 */
package com.drarario.daily.ui;

import android.view.View;

class PlayClickListener implements View.OnClickListener {

    final TFXVideoDetailsActivity activity;

    PlayClickListener(TFXVideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playVideo();
    }
}
