/*
 * Runnable that acts only while its MainFragment is active. It switches the fragment to the shared
 * static currentTabIndex. It then requests a version check, but only if a host activity is
 * attached and AppConfig.versionCheckEnabled is set.
 */
package com.drarario.daily.ui;

import com.drarario.daily.config.AppConfig;

class MainDelayedRunnable implements Runnable {

    final MainFragment fragment;

    MainDelayedRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run () {
        if (fragment.isActive) {
            fragment.switchTab(MainFragment.currentTabIndex);

            if (fragment.hostActivity != null && AppConfig.versionCheckEnabled) {
                fragment.requestVersionCheck();
            }
        }
    }
}
