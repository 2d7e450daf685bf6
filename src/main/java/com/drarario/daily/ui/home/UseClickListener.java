/*
 * Turns a tap on a GIF row's use button into a GIF player launch. It reads the row's current post,
 * records an analytics event, copies the post's fields into a new Effort and passes it to
 * Navigator.openGifPlayer. The post is read at click time, so the button follows whatever post the
 * row was last bound to.
 */
package com.drarario.daily.ui.home;

import android.app.Activity;
import android.view.View;

import com.drarario.daily.FSMain;
import com.drarario.daily.Navigator;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.toyfx.model.Effort;
import com.drarario.daily.logic.analytics.UmengReporter;

/**
 * "Use" on a GIF post: the GIF opens in the GIF player, as an effect.
 */
class UseClickListener implements View.OnClickListener {

    final TransformItemGifView view;

    UseClickListener(TransformItemGifView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Post post = view.mPost;
        // With no post bound yet, the tap does nothing and no event is counted.
        if (post == null) {
            return;
        }
        UmengReporter.onEvent("FX_Use");
        Effort effort = new Effort();
        effort.id = post.id;
        effort.title = post.title;
        effort.type = post.type;
        effort.cover = post.image;
        // Demo and source share one address: the post's url, or its image when url is null.
        effort.demo = effort.source = post.url != null ? post.url : post.image;
        effort.shareUrl = post.shareUrl;
        // Falls back to FSMain's instance when the view's context is not an Activity.
        Activity activity = v.getContext() instanceof Activity ? (Activity) v.getContext() : FSMain.getInstance();
        Navigator.openGifPlayer(activity, effort, "", "");
    }
}
