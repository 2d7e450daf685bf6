package com.drarario.daily.ui;

import android.view.View;

import com.drarario.daily.R;

class SecretSelectListener implements View.OnClickListener {
    final EditUserSexActivity activity;

    SecretSelectListener(final EditUserSexActivity activity) {
        this.activity = activity;
    }

    /**
     * Marks only mBaomi selected and swaps all three backgrounds. Keep this in step with the male
     * and female listeners.
     */
    @Override
    public void onClick(View v) {
        activity.mBaomi.setSelected(true);
        activity.mMan.setSelected(false);
        activity.mWoman.setSelected(false);
        activity.mBaomi.setBackgroundResource(R.drawable.tc_baomi_sel);
        activity.mMan.setBackgroundResource(R.drawable.tc_man_nor);
        activity.mWoman.setBackgroundResource(R.drawable.tc_woman_nor);
    }
}
