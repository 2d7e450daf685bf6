/*
 * Ends a failed GIF load for PlayGifActivity2: unless the activity is already destroyed, it hides
 * the loading text and shows the GIF error toast.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;

class PlayGif2LoadFailedRunnable implements Runnable {

    final PlayGifActivity2 activity;

    PlayGif2LoadFailedRunnable(PlayGifActivity2 activity) {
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
