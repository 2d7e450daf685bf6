package com.drarario.daily.ui.danmaku.v2;

import com.android.volley.VolleyError;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.Comment;
import com.drarario.daily.api.model.CommentsResult;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.danmaku.DanmakuListener;
import com.drarario.daily.util.Logger;

import java.util.ArrayList;

/**
 * The danmaku of one row: loads the post's comments and floats them over its image while it is
 * on; the row's danmaku button shows its state.
 */
public class DanmakuHelper {

    /** Hears that the danmaku was turned on or off. */
    public interface Callback {
        void onDanmakuChanged(boolean enabled);
    }

    private final DanmakuLayout layout;
    private final ArrayList<String> comments = new ArrayList<String>();
    private boolean enabled;
    private long postId;

    public DanmakuHelper(DanmakuLayout layout) {
        this.layout = layout;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** A new post is bound: the previous one's comments go and the danmaku is off. */
    public void clear() {
        comments.clear();
        enabled = false;
        postId = 0;
        if (layout != null) {
            layout.hide();
        }
    }

    /** Turns the danmaku on with the comments already loaded. */
    public void showComments(Callback callback) {
        enabled = true;
        if (layout != null) {
            layout.show(comments);
        }
        if (callback != null) {
            callback.onDanmakuChanged(true);
        }
    }

    /** Loads the post's comments, in place of those held, then turns the danmaku on with them. */
    public void loadComments(final String from, final Post post, final Callback callback) {
        if (post == null) {
            return;
        }
        postId = post.id;
        Logger.debug(from, "loadComments: " + post.id);
        DrararioApi.fetchComments(UserManager.getInstance().getSessionToken(), post.id, new ResponseListener<CommentsResult>() {
            @Override
            public void onSuccess(CommentsResult result) {
                if (postId == post.id) {
                    comments.clear();
                    if (result != null && result.data != null && result.data.comments != null) {
                        for (Comment comment : result.data.comments) {
                            comments.add(comment.text);
                        }
                    }
                    showComments(callback);
                }
            }

            @Override
            public void onError(VolleyError error) {
                Logger.error(from, error);
            }
        });
    }

    /** Turns the danmaku off; the listener hears of it. */
    public void stop(DanmakuListener listener) {
        enabled = false;
        if (layout != null) {
            layout.hide();
        }
        if (listener != null) {
            listener.onOperate();
        }
    }

    /** A comment just written on this post floats over it at once. */
    public void addComment(String text) {
        comments.add(text);
        if (enabled && layout != null) {
            layout.show(comments);
        }
    }
}
