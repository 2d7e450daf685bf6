/*
 * Routes taps on the photo row's bar back into the row. Unlike on the GIF row, share does not
 * share at once; it toggles the save and get tool.
 */
package com.drarario.daily.ui.home;

import android.view.View;
import android.widget.Button;

import com.drarario.daily.R;
import com.drarario.daily.view.OperateItemBar;

/**
 * The photo row's bar: like, comment, the save and get tools (share), and the danmaku turned on
 * or off.
 */
class PhotoOperateBarItemClickListener implements OperateItemBar.OnOperateBarItemClickListener {

    final TransformItemPhotoView view;

    PhotoOperateBarItemClickListener(TransformItemPhotoView view) {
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
        // Each share tap flips the tool, showing it when it is not in use and hiding it when it
        // is.
        view.triggleTool(!view.toolUsing(), false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.operate_item_danmaku) {
            // The helper is stopped without a callback, so the row's danmaku state is updated by
            // hand right after.
            if (view.mDanmakuHelper.isEnabled()) {
                view.mDanmakuHelper.stop(null);
                view.updateDanmaku();
            } else {
                // Comments load under this class's simple name, and the row updates whenever the
                // helper reports a change.
                view.mDanmakuHelper.loadComments(TransformItemPhotoView.class.getSimpleName(), view.mPost, new com.drarario.daily.ui.danmaku.v2.DanmakuHelper.Callback() {
                    @Override
                    public void onDanmakuChanged(boolean enabled) {
                        view.updateDanmaku();
                    }
                });
            }
        }
    }
}
