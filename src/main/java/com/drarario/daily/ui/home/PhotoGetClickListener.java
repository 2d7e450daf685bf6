package com.drarario.daily.ui.home;

import android.app.Activity;
import android.view.View;

import com.drarario.daily.FSMain;
import com.drarario.daily.logic.share.ShareHelper;

/**
 * "Get" under the photo: the post goes to another app through the system's chooser.
 */
class PhotoGetClickListener implements View.OnClickListener {

    final TransformItemPhotoView view;

    PhotoGetClickListener(TransformItemPhotoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mPost != null) {
            Activity activity = view.getContext() instanceof Activity ? (Activity) view.getContext() : FSMain.getInstance();
            ShareHelper.getInstance().shareViaSystemChooser(activity, view.mPost);
        }
    }
}
