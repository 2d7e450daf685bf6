/*
 * BackgroundTask that holds the MainFragment it was built for. Its onExecute reads that fragment's
 * isActive flag.
 */
package com.drarario.daily.ui;

import com.drarario.daily.logic.task.BackgroundTask;

class MainFragmentTask extends BackgroundTask {
    final MainFragment fragment;

    MainFragmentTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onExecute() {
        if (!fragment.isActive) {
        }
    }
}
