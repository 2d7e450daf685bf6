/*
 * Renders a post as a feed row with an optional tag, read count, date, title, three image slots
 * and a like and comment bar. initView computes one large and one small square edge from the
 * available width, sizes the image box and the three image views once, and builds the operate bar.
 * applyItemTransformTo binds the transform's post, stores it in mPost for doLikeClick, reads the
 * read mark from ReadRecordManager, and issues three image requests through the one inherited
 * display config when the post carries a valid image list. setImageLoader has to run before
 * binding, because every image request uses that loader.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.logic.image.shape.ImageShapeConfig;
import com.drarario.daily.logic.postmark.ReadRecordManager;
import com.drarario.daily.logic.user.InteractionManager;
import com.drarario.daily.util.DateUtils;
import com.drarario.daily.util.Logger;
import com.drarario.daily.util.StringUtils;
import com.drarario.daily.view.OperateItemBar;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

import java.util.ArrayList;

public class TransformItemAlbumView extends TransformItemView { // NO_UCD

    private static final String TAG = "PostItemAlbumView";

    private boolean mInit = false;

    /**
     * Ratio of bigEdge to the available width, used only to size the image box; it stays -1 when
     * either value is not positive.
     */
    private float mScale = -1;

    /**
     * Square edge in pixels of the main image; smallEdge is the edge of each of the two cell
     * images.
     */
    private int bigEdge = 0;

    private int smallEdge = 0;

    private Context mContext;

    private ImageLoader mImageLoader;

    private TextView mReadCountTextView;

    private View mReadCountDividerCenter;

    private TextView mCreateTime;

    private TextView mExcerptTextView;

    private TextView mStickTopView;

    private ImageView mTipsImg;

    private CubeImageView mTopicImg;

    private CubeImageView mTopicImgCell1;

    private CubeImageView mTopicImgCell2;

    private View mUnInterestView;

    private OperateItemBar mOperateItemBar;

    private LinearLayout mOperateItemBarBox;

    private ViewGroup mImageBox;

    /**
     * Post from the latest bind that had one; doLikeClick reads it, and a bind without a post
     * leaves it unchanged.
     */
    Post mPost;

    /**
     * Its view tag holds "id#name" for the post's tag, or null when the post has no usable tag.
     */
    TextView operateTagTextView;

    public TransformItemAlbumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    public TransformItemAlbumView(Context context, AttributeSet attrs) { // NO_UCD
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public TransformItemAlbumView(Context context) { // NO_UCD
        super(context);
        this.mContext = context;
        initView();
    }

    @Override
    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        mImageLoader.setImageLoadHandler(ImageShapeConfig.getShape("createpostitemshape"));
    }

    @Override
    public void setData(Transform transform) {
        applyItemTransformTo(transform);
    }

    /**
     * Read state is shown through the excerpt view's selected state, and in this row that view
     * holds the post title.
     */
    @Override
    public void setBeenRead(boolean beenRead) {
        mExcerptTextView.setSelected(beenRead);
    }

    @Override
    public void applyItemTransformTo(Transform transform) {
        Post post = transform == null ? null : transform.post;
        // With no post, the row and mPost stay as they were.
        if (post == null) {
            return;
        }
        mPost = post;
        // 置顶
        if (post.isStickTop()) {
            mStickTopView.setVisibility(View.VISIBLE);
        } else {
            mStickTopView.setVisibility(View.GONE);
        }
        mStickTopView.setVisibility(post.isStickTop() ? View.GONE : View.GONE);
        Logger.d(TAG, "tootp " + post.isStickTop());

        // Clearing the tag first stops a recycled row from keeping the previous post's tag.
        operateTagTextView.setTag(null);
        String tactics = post.tactics;
        String tagText = "";
        // A tag shows only when it has a non-empty name and a positive id. For tagId 12 and name
        // Travel, the text becomes " #Travel" and the view tag becomes "12#Travel".
        if (!StringUtils.isEmpty(post.tagName) && post.tagId > 0) {
            tagText = " #" + post.tagName;
            operateTagTextView.setTag(new String(post.tagId + "#"
                    + post.tagName));
        }
        operateTagTextView.setText(tagText);
        operateTagTextView.setVisibility(StringUtils.isEmpty(tagText) ? View.GONE : View.VISIBLE);
        // A new listener built with this post is attached on every bind, so clicks act on the
        // current post.
        operateTagTextView.setOnClickListener(new OperateTagClickListener(this, post));
        // The centre divider follows the tag label's visibility.
        mReadCountDividerCenter.setVisibility(TextUtils.isEmpty(tagText) ? View.GONE : View.VISIBLE);

        mReadCountTextView.setText(getReadCount(post.readCnt));

        mCreateTime.setText(DateUtils.formatDate(post.date));

        mExcerptTextView.setText(post.title);
        mExcerptTextView.setVisibility(StringUtils.isEmpty(post.title) ? View.GONE : View.VISIBLE);

        // Read state is looked up in ReadRecordManager by post id on every bind.
        setBeenRead(ReadRecordManager.getInstance().isMarked(post.id));

        // tips stay hidden either way
        boolean showTips = StringUtils.isEmpty(post.title);
        mTipsImg.setVisibility(showTips ? View.GONE : View.GONE);

        // The override below runs the superclass version before filling the operate bar.
        updateOperateItemBar(post);

        // Images load only when metaExtra exists and reports itself valid; otherwise the three
        // image views keep whatever an earlier bind displayed.
        if (mPost != null && mPost.metaExtra != null && mPost.metaExtra.isValid()) {
            ArrayList<String> images = mPost.metaExtra.images;
            if (images != null) {
                String imageUrl = "";
                // An index past the end of the list throws and the URL stays empty. For example, a
                // one-image list sends empty URLs for both cells.
                try {
                    imageUrl = images.get(0);
                } catch (Exception e) {
                    // ignore
                }
                mDisplayConfig.tag = getClass().getName();
                mDisplayConfig.url = imageUrl;
                mDisplayConfig.imageView = mTopicImg;
                // Request sizes come from initView: bigEdge for the main image and smallEdge for
                // each cell, all square.
                mDisplayConfig.width = bigEdge;
                mDisplayConfig.height = bigEdge;
                mDisplayConfig.imageLoader = mImageLoader;
                mDisplayConfig.options = options;
                ImageDisplayer.display(getContext(), mDisplayConfig);

                imageUrl = "";
                try {
                    imageUrl = images.get(1);
                } catch (Exception e) {
                    // ignore
                }
                mDisplayConfig.tag = getClass().getName();
                mDisplayConfig.url = imageUrl;
                mDisplayConfig.imageView = mTopicImgCell1;
                mDisplayConfig.width = smallEdge;
                mDisplayConfig.height = smallEdge;
                mDisplayConfig.imageLoader = mImageLoader;
                mDisplayConfig.options = options;
                ImageDisplayer.display(getContext(), mDisplayConfig);

                imageUrl = "";
                try {
                    imageUrl = images.get(2);
                } catch (Exception e) {
                    // ignore
                }
                mDisplayConfig.tag = getClass().getName();
                mDisplayConfig.url = imageUrl;
                mDisplayConfig.imageView = mTopicImgCell2;
                mDisplayConfig.width = smallEdge;
                mDisplayConfig.height = smallEdge;
                mDisplayConfig.imageLoader = mImageLoader;
                mDisplayConfig.options = options;
                ImageDisplayer.display(getContext(), mDisplayConfig);
            }
        }

        // Visibility is applied here as well as in initView, so a change to the inherited flag
        // shows on the next bind.
        mUnInterestView.setVisibility(mUnInterestReportEnable ? View.VISIBLE : View.GONE);
    }

    protected void initView() {
        // attachToRoot true places the layout under this view and returns this view for the
        // lookups below.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_item_transform_album, this, true);
        mStickTopView = (TextView) itemView.findViewById(R.id.stick_top);

        mTipsImg = (ImageView) itemView.findViewById(R.id.tips);
        mTopicImg = (CubeImageView) itemView.findViewById(R.id.image);
        mTopicImgCell1 = (CubeImageView) itemView.findViewById(R.id.image_cell_1);
        mTopicImgCell2 = (CubeImageView) itemView.findViewById(R.id.image_cell_2);

        mImageBox = (ViewGroup) itemView.findViewById(R.id.image_box);
        int imagePadding = getResources().getDimensionPixelSize(R.dimen.dimen_post_album_padding);
        int displayMaxWidth = getUIAvailableMaxWidth();
        // scale = height/width
        bigEdge = (displayMaxWidth * 2 - imagePadding) / 3;
        smallEdge = (displayMaxWidth - 20) / 3;
        Logger.d("edge", "edges -> " + bigEdge + ", " + smallEdge + ", " + imagePadding + ", " + displayMaxWidth);

        // mScale becomes bigEdge over the width (710/1080 in the example), so the box height
        // computed below comes back to about bigEdge.
        if (bigEdge > 0 && displayMaxWidth > 0) {
            mScale = (float) bigEdge / displayMaxWidth;
        }
        int boxWidth = displayMaxWidth;
        int boxHeight = (int) (boxWidth * mScale);
        ViewGroup.LayoutParams params = mImageBox.getLayoutParams();
        params.width = boxWidth;
        params.height = boxHeight;
        mImageBox.setLayoutParams(params);

        ViewGroup.LayoutParams imgParams = mTopicImg.getLayoutParams();
        imgParams.width = bigEdge;
        imgParams.height = bigEdge;
        mTopicImg.setLayoutParams(imgParams);

        ViewGroup.LayoutParams imgParams1 = mTopicImgCell1.getLayoutParams();
        imgParams1.width = smallEdge;
        imgParams1.height = smallEdge;
        mTopicImgCell1.setLayoutParams(imgParams1);

        ViewGroup.LayoutParams imgParams2 = mTopicImgCell2.getLayoutParams();
        imgParams2.width = smallEdge;
        imgParams2.height = smallEdge;
        mTopicImgCell2.setLayoutParams(imgParams2);

        // mPost is still null when initView runs from a constructor, so this log is skipped there.
        if (mPost != null) {
            Logger.d("scale", "params image: h*w = " + mPost.imageHeight + "*" + mPost.imageWidth);
        }
        Logger.d("scale", "params item: h*w = " + bigEdge + "*" + boxWidth);

        operateTagTextView = (TextView) itemView.findViewById(R.id.operateTag);

        mReadCountDividerCenter = itemView.findViewById(R.id.tag_divider_center);
        mReadCountTextView = (TextView) itemView.findViewById(R.id.post_read_count);

        mCreateTime = (TextView) itemView.findViewById(R.id.createTime);

        mExcerptTextView = (TextView) itemView.findViewById(R.id.excerpt);

        mOperateItemBarBox = (LinearLayout) itemView.findViewById(R.id.operateItemBarBox);
        // The operate bar is created in code rather than looked up in the inflated layout.
        mOperateItemBar = new OperateItemBar(mContext);
        mOperateItemBar.iconsize(2).enableAll(false);

        mUnInterestView = itemView.findViewById(R.id.post_list_item_no_interest);
        mUnInterestView.setVisibility(mUnInterestReportEnable ? View.VISIBLE : View.GONE);
        mUnInterestView.setOnClickListener(new NoInterestClickListener(this));

        applyItemDivider(itemView.findViewById(R.id.item_view_divider), true);
    }

    @Override
    public void updateOperateItemBar(Post post) {
        // The superclass runs first; a null bar or a null post skips only the local filling.
        super.updateOperateItemBar(post);
        if (null != mOperateItemBar && null != post) {
            mOperateItemBar.setAuthorAvatar(post.authorAvatar);
            mOperateItemBar.setLikeCount(post.likeCnt);
            mOperateItemBar.setLike(post.isLiked());
            mOperateItemBar.setCommentCount(post.commentCnt);
        }
    }

    /**
     * A like goes through InteractionManager with the current activity, this view and mPost;
     * nothing happens before a post has been bound.
     */
    private void doLikeClick() {
        Logger.d(TAG, "doLikeClick");
        if (null != mPost) {
            InteractionManager.getInstance().likePostWithVerify(FSMain.getCurrentActivity(), this, mPost);
        }
    }

}
