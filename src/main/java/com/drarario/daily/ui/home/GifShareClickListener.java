/*
 * Shares a GIF item to other apps. Only the item's share url is copied into a new Post, which is
 * passed to the share helper with the FSMain instance.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.FSMain;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.share.ShareHelper;
import com.drarario.daily.logic.analytics.UmengReporter;

// GIF图片分享点击事件
class GifShareClickListener implements View.OnClickListener {
    final ToyTransformItemGifView view;

    GifShareClickListener(ToyTransformItemGifView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        UmengReporter.onEvent("FX_Share");
        Post post = new Post();
        post.shareUrl = view.mPost.shareUrl;
        ShareHelper.getInstance().shareToOtherApps(FSMain.getInstance(), post);
    }
}
