/*
 * Runs one delayed load-more. It appends a new batch from buildImageUrls to imageUrls, reports the
 * batch size to the recycler view, and turns load-more off once more than 20 URLs are held.
 */
package com.drarario.daily.ui;

import java.util.ArrayList;

class UserInfoLoadMoreRunnable implements Runnable{

    final UserInfoLoadMoreListener listener;

    UserInfoLoadMoreRunnable(UserInfoLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ArrayList newImgs = listener.activity.buildImageUrls();
        listener.activity.imageUrls.addAll(newImgs);
        listener.activity.recyclerView.completeLoad(newImgs.size());

        // The check is strictly greater: with batches of 10, a total of 20 still allows another
        // load and 30 stops it.
        if (listener.activity.imageUrls.size() > 20) {
            // 超过20条后不再加载更多
            listener.activity.recyclerView.setNoMore(true);
        }
    }
}
