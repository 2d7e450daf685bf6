/*
 * Passes a tapped effort on to the navigator's call that sends it to the remote.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.Navigator;
import com.drarario.daily.api.toyfx.model.Effort;
import com.drarario.daily.ui.home.adapter.EffortsAdapter;

/**
 * A collected effort tapped: it is sent to the box to play.
 */
class EffortItemListener implements EffortsAdapter.AdapterListener {

    final TransformMineListFragment fragment;

    EffortItemListener(TransformMineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEffortClick(View view, Effort effort) {
        // A null effort is ignored, so nothing is sent.
        if (effort != null) {
            Navigator.sendEffortToRemote(effort);
        }
    }
}
