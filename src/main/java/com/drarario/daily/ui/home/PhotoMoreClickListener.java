/*
 * Opens the photo row's post: the tool is closed first, then a new Transform wrapping the row's
 * post is launched with the row's UI type.
 */
package com.drarario.daily.ui.home;

import android.app.Activity;
import android.view.View;

import com.drarario.daily.FSMain;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.ui.home.launch.TransformLauncher;

/**
 * "See the whole picture" over the photo: the tool closes and the post opens.
 */
class PhotoMoreClickListener implements View.OnClickListener {

    final TransformItemPhotoView view;

    PhotoMoreClickListener(TransformItemPhotoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.triggleTool(false, true);
        Transform transform = new Transform();
        transform.post = view.mPost;
        // The launcher needs an Activity, so the main screen's instance is used when the row's
        // context is not one.
        Activity activity = view.getContext() instanceof Activity ? (Activity) view.getContext() : FSMain.getInstance();
        TransformLauncher.launch(activity, view, transform, view.mUIType);
    }
}
