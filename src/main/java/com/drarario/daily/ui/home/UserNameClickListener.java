package com.drarario.daily.ui.home;

import android.view.View;

/**
 * The author's name on a row of the user's own posts.
 */
class UserNameClickListener implements View.OnClickListener {

    final TransformItemCRImages2View view;

    UserNameClickListener(TransformItemCRImages2View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.doUserClick();
    }
}
