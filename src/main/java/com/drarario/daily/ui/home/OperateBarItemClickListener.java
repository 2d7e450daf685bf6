/*
 * Routes taps on the GIF row's operate bar back into the row. Like and comment go to the row's own
 * methods, share opens the system chooser for the row's post, and a plain click toggles danmaku.
 */
package com.drarario.daily.ui.home;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.logic.share.ShareHelper;
import com.drarario.daily.view.OperateItemBar;

/**
 * The GIF row's bar: like, comment, share, and the danmaku turned on or off.
 */
class OperateBarItemClickListener implements OperateItemBar.OnOperateBarItemClickListener {

    final TransformItemGifView view;

    OperateBarItemClickListener(TransformItemGifView view) {
        this.view = view;
    }

    @Override
    public void onItemLikeClick(View v, Button likeBtn) {
        view.doLikeClick();
    }

    @Override
    public void onItemCommentClick(View v, Button commentBtn) {
        view.doCommentRequest();
    }

    @Override
    public void onItemShareClick(View v, Button shareBtn) {
        if (view.mPost != null) {
            // The share chooser needs an Activity, so the main screen's instance from FSMain
            // stands in when the row's context is not one.
            Activity activity = view.getContext() instanceof Activity ? (Activity) view.getContext() : FSMain.getInstance();
            ShareHelper.getInstance().shareViaSystemChooser(activity, view.mPost);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the danmaku button is handled here, and clicks from any other id do nothing.
        if (v.getId() == R.id.operate_item_danmaku) {
            // An enabled helper is stopped with the row's danmaku callback; otherwise the row
            // loads its danmaku comments.
            if (view.mDanmakuHelper.isEnabled()) {
                view.mDanmakuHelper.stop(view.mOnDanmakuOperateCallback);
            } else {
                view.loadDanmakuComments();
            }
        }
    }
}
