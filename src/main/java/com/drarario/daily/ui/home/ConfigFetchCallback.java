/*
 * Logs, under the fragment's tag, whether fetching the app config succeeded or failed; neither
 * outcome changes anything else.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.logic.config.ConfigLogic;
import com.drarario.daily.util.Logger;

/**
 * The app config loaded after the collected list: only logged.
 */
class ConfigFetchCallback implements ConfigLogic.Callback {

    final TransformMineListFragment fragment;

    ConfigFetchCallback(TransformMineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        Logger.debug(TransformMineListFragment.TAG, "config loaded");
    }

    @Override
    public void onError() {
        Logger.debug(TransformMineListFragment.TAG, "config failed");
    }
}
