/*
 * Ends a failed GIF load for PlayGifActivity3: unless the activity is already destroyed, it hides
 * the loading text and shows the GIF error toast.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;

class PlayGif3LoadFailedRunnable implements Runnable {

    final PlayGifActivity3 activity;

    PlayGif3LoadFailedRunnable(PlayGifActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.destroyed) {
            activity.downloadDataText.setVisibility(View.GONE);
            MainThreadToaster.showToast(R.string.s_error_post_gif_get);
        }
    }
}
