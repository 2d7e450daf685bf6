package com.drarario.daily;

import android.support.v4.app.FragmentManager;

import com.drarario.daily.ui.MainFragment;

/**
 * Goes back to the main screen's home tab: the screens opened over the tabs close.
 */
class MainDelayedTask implements Runnable {

    @Override
    public void run() {
        MainFragment fragment = MainFragment.getInstance();
        if (fragment != null && fragment.isActive) {
            fragment.getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragment.switchTab(MainFragment.TAB_HOME);
        }
    }
}
