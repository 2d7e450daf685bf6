/*
 * A click on the view this listener is attached to calls resetGifZoom on PlayGifActivity2.
 */
package com.drarario.daily.ui.user;

import android.view.View;

class PlayGif2ResetClickListener implements View.OnClickListener {

    final PlayGifActivity2 activity;

    PlayGif2ResetClickListener(PlayGifActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetGifZoom();
    }
}
