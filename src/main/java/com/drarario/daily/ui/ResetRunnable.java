/*
 * When run, clears LoginActivity.exitPending, but only while the activity's isActive flag is set.
 */
package com.drarario.daily.ui;

class ResetRunnable implements Runnable {

    final LoginActivity activity;

    ResetRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run () {
        if (activity.isActive) {
            activity.exitPending = false;
        }
    }
}
