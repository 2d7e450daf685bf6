package com.drarario.daily.logic.share;

import android.app.Activity;
import android.app.Dialog;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.download.gif.DownloadManager;

/**
 * Closes the loading dialog when the gif of a post has downloaded and shares the file to QQ as an
 * image; a failed download shows the helper's error toast.
 */
class QQGifDownloadCallback implements DownloadManager.DownloadCallback {

    final ShareHelper helper;
    final Dialog dialog;
    final Activity activity;
    final Post post;

    QQGifDownloadCallback(ShareHelper helper, Dialog dialog, Activity activity, Post post) {
        this.helper = helper;
        this.dialog = dialog;
        this.activity = activity;
        this.post = post;
    }

    @Override
    public void onStart(String url, long id) {
    }

    @Override
    public void onProgress(String url, long id) {
    }

    @Override
    public void onFinish(long id) {
        dialog.dismiss();
        helper.shareLocalImageToQQ(post, DownloadManager.getInstance().getLocalPath(post.image));
    }
}
