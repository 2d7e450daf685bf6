package com.drarario.daily.ui;

import android.view.View;

import com.drarario.daily.R;

class FemaleSelectListener implements View.OnClickListener {
    final EditUserSexActivity activity;

    FemaleSelectListener(final EditUserSexActivity activity) {
        this.activity = activity;
    }

    /**
     * Same pattern as the other two: one option selected with its _sel drawable shown, the rest
     * reset to _nor.
     */
    @Override
    public void onClick(View v) {
        activity.mWoman.setSelected(true);
        activity.mMan.setSelected(false);
        activity.mBaomi.setSelected(false);
        activity.mWoman.setBackgroundResource(R.drawable.tc_woman_sel);
        activity.mMan.setBackgroundResource(R.drawable.tc_man_nor);
        activity.mBaomi.setBackgroundResource(R.drawable.tc_baomi_nor);
    }
}
