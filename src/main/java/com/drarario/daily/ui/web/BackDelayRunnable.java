package com.drarario.daily.ui.web;

/**
 * Closes the page if it is still open once the back animation has had its time.
 */
class BackDelayRunnable implements Runnable {

    final WebInnerFragmentActivity activity;

    BackDelayRunnable(WebInnerFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
