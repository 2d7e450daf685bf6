/*
 * Opens a grid card's post: a new Transform wraps the card's current post and is launched from the
 * card with the card's UI type.
 */
package com.drarario.daily.ui.home;

import android.app.Activity;
import android.view.View;

import com.drarario.daily.FSMain;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.ui.home.launch.TransformLauncher;

/**
 * The play button of a card of the grid: opens the card's post.
 */
class RecyclerVideoPlayClickListener implements View.OnClickListener {

    final TransformItemRecyclerView view;

    RecyclerVideoPlayClickListener(TransformItemRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Transform transform = new Transform();
        transform.post = view.mPost;
        // The launcher needs an Activity, so the main screen's instance is used when the card's
        // context is not one.
        Activity activity = view.getContext() instanceof Activity ? (Activity) view.getContext() : FSMain.getInstance();
        TransformLauncher.launch(activity, view, transform, view.mUIType);
    }
}
