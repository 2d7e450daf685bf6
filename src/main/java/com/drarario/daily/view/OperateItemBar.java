package com.drarario.daily.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarario.daily.R;
import com.drarario.daily.logic.image.ImageDisplayer;

/**
 * The action bar under a post: the author's avatar, like, dislike, comment, danmaku and share.
 * Like and comment show their counts as titles beside their words; a liked post and a running
 * danmaku show their item selected. The setters chain.
 */
public class OperateItemBar extends LinearLayout implements View.OnClickListener {
    private final ImageView avatarView;
    private final Button likeButton;
    private final Button dislikeButton;
    private final Button commentButton;
    private final Button danmakuButton;
    private final Button shareButton;
    private boolean likeTitle = true;
    private boolean commentTitle = true;
    private int likeCount;
    private int commentCount;
    private OnOperateBarItemClickListener listener;

    /** Hears the items: each tap comes to its own method and to onClick with the item's view. */
    public interface OnOperateBarItemClickListener {
        default void onClick(View v) {
        }

        default void onItemLikeClick(View view, Button likeBtn) {
        }

        default void onItemDisklikeClick(View view, Button dislikeBtn) {
        }

        default void onItemCommentClick(View view, Button commentBtn) {
        }

        default void onItemShareClick(View view, Button shareBtn) {
        }
    }

    public OperateItemBar(Context context) {
        this(context, null);
    }

    public OperateItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_operate_item_bar, this, true);
        avatarView = (ImageView) findViewById(R.id.operate_item_avatar);
        likeButton = (Button) findViewById(R.id.operate_item_like);
        dislikeButton = (Button) findViewById(R.id.operate_item_dislike);
        commentButton = (Button) findViewById(R.id.operate_item_comment);
        danmakuButton = (Button) findViewById(R.id.operate_item_danmaku);
        shareButton = (Button) findViewById(R.id.operate_item_share);
        ColorStateList colors = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.rgb(230, 67, 64), Color.DKGRAY});
        for (Button button : buttons()) {
            button.setTextColor(colors);
            button.setOnClickListener(this);
        }
    }

    private Button[] buttons() {
        return new Button[]{likeButton, dislikeButton, commentButton, danmakuButton, shareButton};
    }

    /** The items' size: 1 small, 2 middle, 3 large. */
    public OperateItemBar iconsize(int size) {
        for (Button button : buttons()) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10 + 2 * size);
        }
        return this;
    }

    public OperateItemBar enableAll(boolean enable) {
        for (Button button : buttons()) {
            button.setVisibility(enable ? VISIBLE : GONE);
        }
        return this;
    }

    public OperateItemBar enableLike(boolean enable) {
        likeButton.setVisibility(enable ? VISIBLE : GONE);
        return this;
    }

    /** Whether the like count shows beside the word, and the item's side padding in dp. */
    public OperateItemBar enableLikeTitle(boolean enable, int paddingDp) {
        likeTitle = enable;
        setSidePadding(likeButton, paddingDp);
        updateTitles();
        return this;
    }

    public OperateItemBar enableShare(boolean enable) {
        shareButton.setVisibility(enable ? VISIBLE : GONE);
        return this;
    }

    /** Share has no count: its word shows either way; paddingDp is the item's side padding. */
    public OperateItemBar enableShareTitle(boolean enable, int paddingDp) {
        setSidePadding(shareButton, paddingDp);
        return this;
    }

    public OperateItemBar enableDanmaku(boolean enable) {
        danmakuButton.setVisibility(enable ? VISIBLE : GONE);
        return this;
    }

    /** Danmaku has no count: its word shows either way; paddingDp is the item's side padding. */
    public OperateItemBar enableDanmakuTitle(boolean enable, int paddingDp) {
        setSidePadding(danmakuButton, paddingDp);
        return this;
    }

    /** The comment item, with its count as title. */
    public OperateItemBar enableCommentRequest(boolean enable) {
        commentButton.setVisibility(enable ? VISIBLE : GONE);
        commentTitle = enable;
        updateTitles();
        return this;
    }

    /** Shows the author's avatar at the start of the bar; an empty url hides it. */
    public void setAuthorAvatar(String url) {
        boolean show = url != null && url.length() > 0;
        avatarView.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            ImageDisplayer.DisplayConfig config = new ImageDisplayer.DisplayConfig();
            config.url = url;
            config.imageView = avatarView;
            ImageDisplayer.display(getContext(), config);
        }
    }

    public void setLikeCount(int count) {
        likeCount = count;
        updateTitles();
    }

    public void setLike(boolean liked) {
        likeButton.setSelected(liked);
    }

    public void setCommentCount(int count) {
        commentCount = count;
        updateTitles();
    }

    public void setDanmaku(boolean on) {
        danmakuButton.setSelected(on);
    }

    public void setOnOperateBarItemClickListener(OnOperateBarItemClickListener listener) {
        this.listener = listener;
    }

    private void updateTitles() {
        String like = getResources().getString(R.string.s_operate_like);
        likeButton.setText(likeTitle ? like + " " + likeCount : like);
        String comment = getResources().getString(R.string.s_operate_comment);
        commentButton.setText(commentTitle ? comment + " " + commentCount : comment);
    }

    private void setSidePadding(View view, int paddingDp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics());
        view.setPadding(px, view.getPaddingTop(), px, view.getPaddingBottom());
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == likeButton) {
            listener.onItemLikeClick(this, likeButton);
        } else if (v == dislikeButton) {
            listener.onItemDisklikeClick(this, dislikeButton);
        } else if (v == commentButton) {
            listener.onItemCommentClick(this, commentButton);
        } else if (v == shareButton) {
            listener.onItemShareClick(this, shareButton);
        }
        listener.onClick(v);
    }
}
