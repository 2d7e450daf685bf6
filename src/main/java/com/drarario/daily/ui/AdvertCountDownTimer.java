package com.drarario.daily.ui;

import android.os.CountDownTimer;

/**
 * Counts the advert's seconds down on its skip text, and ends the advert when the time is up.
 */
class AdvertCountDownTimer extends CountDownTimer {

    final AdvertFragment fragment;

    AdvertCountDownTimer(AdvertFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (fragment.skipText != null) {
            fragment.skipText.setText(millisUntilFinished / 1000 + "跳过");
        }
    }

    @Override
    public void onFinish() {
        if (fragment.finishListener != null) {
            fragment.finishListener.onAdvertFinish(true);
        }
    }
}
