/*
 * Provides the base for home feed rows: image display settings, the UI type, count formatting,
 * width rules and listener holders that subclasses call into. Subclasses bind a Transform through
 * the abstract methods, and the dispatch helpers turn taps into calls on the user and play
 * listeners.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.util.ScreenUtil;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.logic.image.options.DisplayImageOptions2;

import in.srain.cube.image.ImageLoader;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public abstract class TransformItemView extends RelativeLayout {

    /**
     * The loading drawable serves as both the placeholder and the failure image, here and in the
     * options below.
     */
    private int holder = R.drawable.ic_loading_post;
    private final int mode = 1;

    protected ImageDisplayer.DisplayConfig mDisplayConfig = new ImageDisplayer.DisplayConfig(
            mode, holder, holder);
    protected DisplayImageOptions2 options = new DisplayImageOptions2.DisplayImageOptionsBuilder()
            .showImageOnLoading(R.drawable.ic_loading_post).showImageOnFail(R.drawable.ic_loading_post).build();
    protected String mUIType;

    /**
     * The "#" pattern prints no decimals, and getReadCount and getExpireTime share this one
     * instance.
     */
    private DecimalFormat mReadFormat = new DecimalFormat("#");

    protected boolean mUnInterestReportEnable = false;

    protected OnItemViewClickListener mOnItemViewClickListener;

    public void setUIType(String mUIType) {
        this.mUIType = mUIType;
    }

    public void setUnInterestReportEnable(boolean enable) {
        mUnInterestReportEnable = enable;
    }

    /**
     * Outside video mode the side padding is taken off twice. For example, a 1080-pixel screen
     * with 32-pixel padding gives 1016.
     */
    protected int getUIAvailableMaxWidth() {
        int width = ScreenUtil.getScreenWidth(getContext());
        boolean isVideoType = isUITypeVideo();
        int pmd = getResources().getDimensionPixelSize(R.dimen.dimen_ui_main_padding_LR);
        return isVideoType ? width : width - pmd * 2;
    }

    protected boolean isUITypeVideo() {
        // Matches "video" in any case; a null or empty type is not video.
        return !TextUtils.isEmpty(mUIType) && "VIDEO".equalsIgnoreCase(mUIType);
    }

    /**
     * A count of zero or less gives "0", and a count under 10000 is shown as is. From 10000 to
     * 99999 it is divided by 1000 and printed without decimals plus "K" (12345 gives "12K"). From
     * 100000 up it gives "99K+". The result is placed into the read-count format string.
     */
    protected String getReadCount(int count) {
        String result = "0";
        if (count > 0) {
            if (count < 10000) {
                result = count + "";
            } else if (count >= 10000 && count < 100000) {
                result = mReadFormat.format((float) count / 1000) + "K";
                mReadFormat.setRoundingMode(RoundingMode.HALF_UP);
            } else {
                result = "99K+";
            }
        }
        return String.format(getContext().getString(R.string.s_post_read_count), result);
    }

    /**
     * Applies the same bands and the same format string as getReadCount, but to a long value.
     */
    protected String getExpireTime(long time) {
        String result = "0";
        if (time > 0) {
            if (time < 10000) {
                result = time + "";
            } else if (time >= 10000 && time < 100000) {
                result = mReadFormat.format((float) time / 1000) + "K";
                mReadFormat.setRoundingMode(RoundingMode.HALF_UP);
            } else {
                result = "99K+";
            }
        }
        return String.format(getContext().getString(R.string.s_post_read_count), result);
    }

    /**
     * Empty by default; the video row overrides it to size its image box.
     */
    public void initUILayoutParams() {
    }

    protected void applyItemDivider(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public void updateOperateItemBar(Post post) {
    }

    public abstract void setImageLoader(ImageLoader loader);

    public abstract void setData(Transform transform);

    public abstract void setBeenRead(boolean beenRead);

    public abstract void applyItemTransformTo(Transform transform);

    /**
     * Receives the tapped view, its post and the row's UI type string.
     */
    public interface OnItemViewClickListener {
        void onItemViewClick(View view, Post post, String transformUIType);
    }

    /** Hears a row's tag and "not interested" taps. */
    public interface UserClickListener {
        void onTagClick(Tag tag);

        void onUninterestedClick(Post post);
    }

    /** Hears a row's play button: the posts to play and the one to start with. */
    public interface PlayClickListener {
        void onPostMultiPlay(List<Post> posts, int position);
    }

    private UserClickListener mUserClickListener;
    private PlayClickListener mPlayClickListener;

    public void setUserClickListener(UserClickListener listener) {
        mUserClickListener = listener;
    }

    public UserClickListener getUserClickListener() {
        return mUserClickListener;
    }

    public void setPlayClickListener(PlayClickListener listener) {
        mPlayClickListener = listener;
    }

    public PlayClickListener getPlayClickListener() {
        return mPlayClickListener;
    }

    /**
     * A tap on a row's tag: the tag kept on the view as "id#name" goes to the user click listener,
     * with the post's cover.
     */
    protected void dispatchTagClick(View tagView, Post post) {
        // The tag must split on "#" into exactly two parts. For example, "12#Music" gives id 12
        // and name "Music", while a name containing "#" yields more parts and is ignored. A
        // non-numeric id makes Long.parseLong throw. The cover is taken from the post's image4X3.
        Object idName = tagView.getTag();
        if (idName == null || getUserClickListener() == null) {
            return;
        }
        String[] parts = idName.toString().split("#");
        if (parts.length == 2) {
            Tag tag = new Tag();
            tag.tagId = Long.parseLong(parts[0]);
            tag.tagName = parts[1];
            tag.cover = post == null ? null : post.image4X3;
            getUserClickListener().onTagClick(tag);
        }
    }

    /** A tap on "not interested": the user click listener hears of the post. */
    protected void dispatchUninterestedClick(Post post) {
        // Nothing is sent when either the post or the listener is null.
        if (post != null && getUserClickListener() != null) {
            getUserClickListener().onUninterestedClick(post);
        }
    }

    /** A tap on a row's play button: the play listener gets the post alone. */
    protected void dispatchPlayClick(Post post) {
        if (post != null && getPlayClickListener() != null) {
            // The play listener gets a one-element list starting at index 0.
            List<Post> posts = new java.util.ArrayList<Post>();
            posts.add(post);
            getPlayClickListener().onPostMultiPlay(posts, 0);
        }
    }

    public TransformItemView(Context context) {
        super(context);
    }

    public TransformItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransformItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
