/*
 * Handles the favorite button on a GIF item. It logs the event and starts downloads of both the
 * post's demo and source files, then adds the post to the favorite store or, in one case, removes
 * it.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.logic.cache2.FavoriteStore;
import com.drarario.daily.logic.download.file.DownloadManager;
import com.drarario.daily.logic.analytics.UmengReporter;

class GifFavorClickListener implements View.OnClickListener {
    final ToyTransformItemGifView view;

    GifFavorClickListener(ToyTransformItemGifView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        UmengReporter.onEvent("FX_Favor");
        // download demo and source file when user favor this post
        DownloadManager.getInstance().download(view.mPost.demo, view.mPost.id, new GifFavorDemoCallback(this));
        DownloadManager.getInstance().download(view.mPost.source, view.mPost.id, new GifFavorSourceCallback(this));
        // An already collected post is removed only when fromSource is 11. From any other source
        // the click changes nothing in the store and shows no toast, though both downloads were
        // still started.
        if (view.mPost.isCollectGif) {
            if (view.fromSource == 11) {
                FavoriteStore.getInstance().removeFavorite(view.mPost.id);
                MainThreadToaster.showToast(R.string.s_cancel_collect); // 取消收藏
            }
        } else {
            view.mCollectIv.setSelected(true);
            FavoriteStore.getInstance().addFavorite(view.mPost.id);
            MainThreadToaster.showToast(R.string.s_add_collect_success);
        }
    }
}
