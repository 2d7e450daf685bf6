package com.drarario.daily.ui;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final ImagePagerAdapter owner;

    ImageClickListener(final ImagePagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // listener must be non-null. Neither the clicked view nor the page index is passed on.
        owner.listener.onImageClick();
    }
}
