package com.drarario.daily.ui.home;

import android.view.View;

/**
 * The author's avatar on a row of the user's own posts.
 */
class AvatarClickListener implements View.OnClickListener {

    final TransformItemCRImages2View view;

    AvatarClickListener(TransformItemCRImages2View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.doUserClick();
    }
}
