/*
 * A click on the view this listener is attached to calls resetMatrix on PlayVideoActivity.
 */
package com.drarario.daily.ui.user;

import android.view.View;

class PlayVideoResetClickListener implements View.OnClickListener {

    final PlayVideoActivity activity;

    PlayVideoResetClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetMatrix();
    }
}
