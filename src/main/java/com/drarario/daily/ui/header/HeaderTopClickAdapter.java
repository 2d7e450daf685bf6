/*
 * Opens a tapped top post through the same launcher the list uses, wrapping the post in a fresh
 * Transform.
 */
package com.drarario.daily.ui.header;

import android.app.Activity;
import android.view.View;

import com.drarario.daily.FSMain;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.ui.home.launch.TransformLauncher;

/**
 * A top post tapped in the header opens as a post of the list does.
 */
class HeaderTopClickAdapter implements HeaderTopView.PostClickListener {

    final RootHeaderView view;

    HeaderTopClickAdapter(RootHeaderView view) {
        this.view = view;
    }

    @Override
    public void onPostClick(View v, Post post) {
        Transform transform = new Transform();
        transform.post = post;
        // If the view's context is not an Activity, the main activity instance is used instead.
        // The header's UI type is also passed to the launcher.
        Activity activity = v.getContext() instanceof Activity ? (Activity) v.getContext() : FSMain.getInstance();
        TransformLauncher.launch(activity, v, transform, view.mUIType);
    }
}
