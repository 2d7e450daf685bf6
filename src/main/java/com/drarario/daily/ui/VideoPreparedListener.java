/*
 * Turns looping on once the player is prepared, so the preview starts over by itself when it
 * reaches the end.
 */
package com.drarario.daily.ui;

import android.media.MediaPlayer;

/**
 * The inline preview plays over and over.
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final TFXVideoDetailsActivity activity;

    VideoPreparedListener(TFXVideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
    }
}
