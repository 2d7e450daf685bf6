/*
 * Reacts to tab bar clicks for MainFragment. A new selection sets the left drawer's lock mode and
 * switches the fragment to that tab. Reselecting tab 0 or tab 4 asks that tab's child fragment to
 * refresh, if the child fragment exists.
 */
package com.drarario.daily.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.drarario.daily.view.TabBarView;

class TabSelectListener implements TabBarView.OnTabItemClickListener {

    final MainFragment fragment;

    TabSelectListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int index) {
        // the drawer can only be opened on the first tab
        if (index == 0) {
            // The unlocked mode lets the user open the drawer by swiping.
            fragment.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        } else {
            // The locked-closed mode keeps the drawer shut and blocks swiping it open.
            fragment.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
        }

        // Only indexes 0 to 4 reach switchTab; any other index is ignored. The lock mode above has
        // already been applied by then, so an unknown index still locks the drawer.
        switch (index) {
            case 0:
                fragment.switchTab(0);
                break;
            case 1:
                fragment.switchTab(1);
                break;
            case 2:
                fragment.switchTab(2);
                break;
            case 3:
                fragment.switchTab(3);
                break;

            case 4:
                fragment.switchTab(4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabReselected(int index) {
        // Only tab 0 and tab 4 react to a reselect. The null checks skip the refresh when that
        // child fragment has not been created. Each refresh passes its own tag key, built with
        // toTagKey from 8L or -8L, together with true.
        switch (index) {
            case 0:
                if (fragment.homeFragment != null) {
                    fragment.homeFragment.onRefreshRequested(fragment.homeFragment.toTagKey(8L), true);
                }
                break;
            case 4:
                if (fragment.mineFragment != null) {
                    fragment.mineFragment.onRefreshRequested(fragment.mineFragment.toTagKey(-8L), true);
                }
                break;
            default:
                break;
        }
    }
}
