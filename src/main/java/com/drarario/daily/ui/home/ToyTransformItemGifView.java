/*
 * Row view for a GIF effort. initView inflates the layout once and places a GifImageView in the
 * image box next to the cover. applyItemTransformTo binds an Effort: it sets the collect state,
 * sizes the box from the effort's aspect ratio, loads the cover through ImageDisplayer, and resets
 * the row to its cover state with fresh play and use listeners. The GIF arrives through gifPlay
 * and refresh, which post runnables to this view, and showLoadingAnimation starts or stops the
 * spinner's animation.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.toyfx.model.Effort;
import com.drarario.daily.api.toyfx.model.TransformEffort;
import com.drarario.daily.logic.cache2.FavoriteStore;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.logic.image.shape.ImageShapeConfig;
import com.drarario.daily.logic.postmark.ReadRecordManager;
import com.drarario.daily.ui.danmaku.DanmakuListener;
import com.drarario.daily.ui.danmaku.v2.DanmakuHelper;
import com.drarario.daily.ui.danmaku.v2.DanmakuLayout;
import com.drarario.daily.util.StringUtils;
import com.drarario.daily.view.OperateItemBar;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * A row of a GIF effect: its cover with a play button (the GIF plays in place, from the download
 * cache or downloaded first), "use" (the GIF player), "collect" and share.
 */
public class ToyTransformItemGifView extends TransformEffortItemView {

    Context mContext;
    Effort mPost;
    CubeImageView mTopicImg;
    GifImageView mGifImageView;
    ImageView mGifPlay;
    ImageView mGifLoading;
    View mCollectIv;
    DanmakuHelper mDanmakuHelper;
    DanmakuListener mOnDanmakuOperateCallback = new GifNoopDanmakuListener(this);

    private ViewGroup mImageBox;
    private TextView mExcerptTextView;
    private View mUseTv;
    private Animation mGifAnimation;
    private ImageLoader mImageLoader;
    /**
     * Defaults to true, so the collect state from FavoriteStore applies unless it is switched off.
     */
    private boolean mFavorite2State = true;

    /**
     * The GIF play button's handler: it loads the GIF, or fails.
     */
    abstract class GifPlayHandler implements View.OnClickListener {

        public abstract void onLoadFailed();

        public abstract void onGifReady(GifDrawable drawable);
    }

    public ToyTransformItemGifView(Context context) {
        super(context);
        // mContext must be set before initView, which inflates with it and builds the GIF view
        // from it.
        mContext = context;
        initView();
    }

    public ToyTransformItemGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public ToyTransformItemGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /** Whether the collect button shows what FavoriteStore holds. */
    public void setFavorite2State(boolean favorite2State) {
        // Read only during binding, so a change takes effect on the next bind.
        mFavorite2State = favorite2State;
    }

    @Override
    public void setImageLoader(ImageLoader loader) {
        mImageLoader = loader;
        if (mImageLoader != null) {
            // The loader gets the shared "createpostitemshape" shape; a null loader is still
            // stored and passed on to the display config.
            mImageLoader.setImageLoadHandler(ImageShapeConfig.getShape("createpostitemshape"));
        }
    }

    @Override
    public void setData(TransformEffort transformEffort) {
        applyItemTransformTo(transformEffort);
    }

    @Override
    public void setBeenRead(boolean beenRead) {
        mExcerptTextView.setSelected(beenRead);
    }

    @Override
    public void applyItemTransformTo(TransformEffort transformEffort) {
        // With no TransformEffort or no effort, the row keeps whatever it showed before.
        Effort effort = transformEffort == null ? null : transformEffort.effort;
        if (effort == null) {
            return;
        }
        mPost = effort;
        // This only ever sets isCollectGif to true; a flag that is already true stays true even if
        // the id is not in the store.
        if (mFavorite2State && FavoriteStore.getInstance().favoriteIds.contains(effort.id)) {
            effort.isCollectGif = true;
        }
        mExcerptTextView.setText(effort.title);
        mExcerptTextView.setVisibility(StringUtils.isEmpty(effort.title) ? View.GONE : View.VISIBLE);
        setBeenRead(ReadRecordManager.getInstance().isMarked(effort.id));
        mCollectIv.setSelected(effort.isCollectGif);

        // Without a size, or with a non-positive side, the box is square. With width 1000 and a
        // 480x270 size, the height is 1000*270/480, which truncates to 562.
        int width = getUIAvailableMaxWidth();
        int height = width;
        if (effort.size != null && effort.size.width > 0 && effort.size.height > 0) {
            height = (int) (width * effort.size.height / effort.size.width);
        }
        ViewGroup.LayoutParams params = mImageBox.getLayoutParams();
        params.width = width;
        params.height = height;
        mImageBox.setLayoutParams(params);

        // mDisplayConfig is one object shared with the base class, so these per-row fields are
        // overwritten before every display.
        mDisplayConfig.tag = getClass().getName();
        mDisplayConfig.url = effort.cover;
        mDisplayConfig.imageView = mTopicImg;
        mDisplayConfig.width = width;
        mDisplayConfig.height = height;
        mDisplayConfig.imageLoader = mImageLoader;
        mDisplayConfig.options = options;
        ImageDisplayer.display(getContext(), mDisplayConfig);

        // Clears the danmaku left by a previously bound effort.
        mDanmakuHelper.clear();
        // The play click goes through the cache listener, which is given the toggle listener to
        // use.
        mGifPlay.setOnClickListener(new GifCacheClickListener(this, new GifToggleClickListener(this)));
        mUseTv.setOnClickListener(new GifUseClickListener(this, effort));
        // Drops any GIF from a recycled row and returns to the resting state: the cover and play
        // button show, the GIF and the spinner are hidden, and the animation is stopped.
        mGifImageView.setImageDrawable(null);
        mGifPlay.setVisibility(View.VISIBLE);
        mGifLoading.setVisibility(View.GONE);
        mTopicImg.setVisibility(View.VISIBLE);
        mGifImageView.setVisibility(View.GONE);
        showLoadingAnimation(false);
    }

    protected void initView() {
        // The layout is attached to this view, so root is the row itself.
        View root = LayoutInflater.from(mContext).inflate(R.layout.view_item_transform_gif, this, true);
        mDanmakuHelper = new DanmakuHelper((DanmakuLayout) root.findViewById(R.id.danmakuView));
        mTopicImg = (CubeImageView) root.findViewById(R.id.image);
        mImageBox = (ViewGroup) root.findViewById(R.id.image_box);
        mGifImageView = new GifImageView(mContext);
        mGifImageView.setVisibility(View.GONE);
        // Inserted at index 1, after the box's first child, and sized to fill the box.
        mImageBox.addView(mGifImageView, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mGifPlay = (ImageView) root.findViewById(R.id.post_list_gif_play);
        mGifLoading = (ImageView) root.findViewById(R.id.post_list_gif_loading);
        // Loaded once per view and reused for every spinner start.
        mGifAnimation = AnimationUtils.loadAnimation(mContext, R.anim.gif_loading_anim);
        mExcerptTextView = (TextView) root.findViewById(R.id.excerpt);
        mUseTv = root.findViewById(R.id.use_tv);
        mCollectIv = root.findViewById(R.id.collect_tv);
        mCollectIv.setOnClickListener(new GifFavorClickListener(this));
        // The bar holds share only.
        OperateItemBar operateItemBar = (OperateItemBar) root.findViewById(R.id.operateItemBar);
        // Every item is turned off first; then only share is turned back on, without its title.
        operateItemBar.iconsize(2).enableAll(false);
        operateItemBar.enableShare(true).enableShareTitle(false, 4);
        final GifShareClickListener shareClickListener = new GifShareClickListener(this);
        // Only the share callback is overridden, and it forwards to the one share listener built
        // above.
        operateItemBar.setOnOperateBarItemClickListener(new OperateItemBar.OnOperateBarItemClickListener() {
            @Override
            public void onItemShareClick(View view, Button shareBtn) {
                shareClickListener.onClick(view);
            }
        });
        root.findViewById(R.id.operateTag).setVisibility(View.GONE);
        root.findViewById(R.id.createTime).setVisibility(View.GONE);
        applyItemDivider(root.findViewById(R.id.item_view_divider), true);
    }

    /** Plays the GIF: it goes into the row and starts. */
    public void gifPlay(GifDrawable drawable) {
        // View.post runs the attach on the UI thread later, so a loader thread can hand over the
        // drawable.
        post(new GifAttachRunnable(this, drawable));
    }

    /** Shows the row's state for the GIF: null is the spinner, else playing or standing. */
    public void refresh(GifDrawable drawable) {
        // The runnable runs on the UI thread after 10 ms.
        postDelayed(new GifRefreshRunnable(this, drawable), 10L);
    }

    final void showLoadingAnimation(boolean visibility) {
        // Only the animation changes here; whether mGifLoading is shown is set elsewhere.
        if (visibility) {
            mGifLoading.startAnimation(mGifAnimation);
        } else {
            mGifLoading.clearAnimation();
        }
    }
}
