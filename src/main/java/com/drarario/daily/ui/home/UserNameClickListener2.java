package com.drarario.daily.ui.home;

import android.view.View;

/**
 * The author's name on a row of the user's own posts.
 */
class UserNameClickListener2 implements View.OnClickListener {

    final TransformItemCRImages3View view;

    UserNameClickListener2(TransformItemCRImages3View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.doUserClick();
    }
}
