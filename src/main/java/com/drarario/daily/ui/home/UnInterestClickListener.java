package com.drarario.daily.ui.home;

import android.view.View;

/**
 * "Not interested" on a row of the user's own posts.
 */
class UnInterestClickListener implements View.OnClickListener {

    final TransformItemCRImages2View view;

    UnInterestClickListener(TransformItemCRImages2View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.dispatchUninterestedClick(view.mPost);
    }
}
