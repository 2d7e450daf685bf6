package com.drarario.daily.ui.home;

import android.view.View;

/**
 * "Not interested" on a row of the user's own posts.
 */
class UnInterestClickListener2 implements View.OnClickListener {

    final TransformItemCRImages3View view;

    UnInterestClickListener2(TransformItemCRImages3View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.dispatchUninterestedClick(view.mPost);
    }
}
