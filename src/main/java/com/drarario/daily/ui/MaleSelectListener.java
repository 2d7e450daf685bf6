package com.drarario.daily.ui;

import android.view.View;

import com.drarario.daily.R;

class MaleSelectListener implements View.OnClickListener {
    final EditUserSexActivity activity;

    MaleSelectListener(final EditUserSexActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the three options mutually exclusive. Selected state and background are both set, and
     * must match the other two listeners.
     */
    @Override
    public void onClick(View v) {
        activity.mMan.setSelected(true);
        activity.mBaomi.setSelected(false);
        activity.mWoman.setSelected(false);
        activity.mMan.setBackgroundResource(R.drawable.tc_man_sel);
        activity.mBaomi.setBackgroundResource(R.drawable.tc_baomi_nor);
        activity.mWoman.setBackgroundResource(R.drawable.tc_woman_nor);
    }
}
