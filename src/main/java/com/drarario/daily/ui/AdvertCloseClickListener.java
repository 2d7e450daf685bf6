/*
 * Closes the advert by notifying the fragment's finish listener with false; nothing happens when
 * no listener is set.
 */
package com.drarario.daily.ui;

import android.view.View;

class AdvertCloseClickListener implements View.OnClickListener {
    final AdvertFragment fragment;

    AdvertCloseClickListener(AdvertFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        if (fragment.finishListener != null) {
            fragment.finishListener.onAdvertFinish(false);
        }
    }
}
