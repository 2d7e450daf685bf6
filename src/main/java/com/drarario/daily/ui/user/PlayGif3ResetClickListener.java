/*
 * A click on the view this listener is attached to calls resetGifZoom on PlayGifActivity3.
 */
package com.drarario.daily.ui.user;

import android.view.View;

class PlayGif3ResetClickListener implements View.OnClickListener {

    final PlayGifActivity3 activity;

    PlayGif3ResetClickListener(PlayGifActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetGifZoom();
    }
}
