/*
 * A click on the view this listener is attached to calls resetMatrix on PlayVideoActivity2.
 */
package com.drarario.daily.ui.user;

import android.view.View;

class PlayVideo2ResetClickListener implements View.OnClickListener {

    final PlayVideoActivity2 activity;

    PlayVideo2ResetClickListener(PlayVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetMatrix();
    }
}
