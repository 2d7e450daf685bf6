package com.drarario.daily.ui.home.launch;

import android.app.Activity;
import android.view.View;

import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.logic.analytics.AnalyticsKeys;
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.logic.postmark.ReadRecordManager;
import com.drarario.daily.ui.home.TransformItemView;
import com.drarario.daily.util.Logger;

/**
 * Opens a post tapped in a list: a video post in the video page, any other post with a link in
 * the web page. The post is marked read, and its row shows it at once.
 */
public class TransformLauncher {

    private static final String TAG = TransformLauncher.class.getSimpleName();

    public static void launch(Activity activity, View view, Transform transform, String uiType) {
        Post post = transform == null ? null : transform.post;
        if (activity == null || post == null) {
            return;
        }
        Logger.debug(TAG, "launch: " + post.id + ", type = " + post.type + ", ui = " + uiType);

        ReadRecordManager.getInstance().setReadMark(post.id);
        if (view instanceof TransformItemView) {
            ((TransformItemView) view).setBeenRead(true);
        }
        UmengReporter.setReadType(AnalyticsKeys.getContentType(post));

        if (post.isVideo()) {
            Navigator.openVideoFragment(post, false);
        } else {
            String url = post.metaExtra != null && post.metaExtra.hasDirectUrl() ? post.metaExtra.directUrl : post.url;
            if (url != null && url.length() > 0) {
                Navigator.openWebView(post, url, activity.getString(R.string.s_ui_title_post_detail), true);
            }
        }
    }
}
