/*
 * Use button on a GIF item: it logs an analytics event and, when the effort has a source, opens
 * the GIF player for the view's post.
 */
package com.drarario.daily.ui.home;

import android.app.Activity;
import android.view.View;

import com.drarario.daily.Navigator;
import com.drarario.daily.api.toyfx.model.Effort;
import com.drarario.daily.logic.analytics.UmengReporter;

class GifUseClickListener implements View.OnClickListener {
    final ToyTransformItemGifView view;
    final Effort effort;

    GifUseClickListener(ToyTransformItemGifView view, Effort effort) {
        this.view = view;
        this.effort = effort;
    }

    @Override
    public void onClick(View v) {
        UmengReporter.onEvent("FX_Use");
        if (effort.source != null) {
            // mContext must be an Activity, or the cast throws; the last two arguments are passed
            // as empty strings.
            Navigator.openGifPlayer((Activity) view.mContext, view.mPost, "", "");
        }
    }
}
