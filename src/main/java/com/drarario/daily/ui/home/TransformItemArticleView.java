/*
 * Draws one feed row for a Transform whose post is shown as an article: title, 4:3 cover image,
 * tag label, date, read count and a play button for music posts. Each constructor inflates the
 * layout into this view and caches its children in initView. setImageLoader should run before
 * binding, because applyItemTransformTo passes mImageLoader to ImageDisplayer. setData only
 * forwards to applyItemTransformTo. That method overwrites every child from the post and registers
 * click listeners again, and they report tag, play and not-interested taps to the listeners held
 * by TransformItemView.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.logic.postmark.ReadRecordManager;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.logic.image.shape.ImageShapeConfig;
import com.drarario.daily.logic.user.InteractionManager;
import com.drarario.daily.util.DateUtils;
import com.drarario.daily.util.Logger;
import com.drarario.daily.util.StringUtils;
import com.drarario.daily.view.OperateItemBar;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TransformItemArticleView extends TransformItemView {
	private static final String TAG = "PostItemArticleView";

	/**
	 * Starts as "article" and is replaced by the bound post's type on each bind; only "music"
	 * changes the row, by showing the play button.
	 */
	private String postType = "article";

	private TextView mStickTopView;
	private ImageView mMarkStickTop;
	TextView operateTagTextView;
	private TextView mCreateTime;
	private View mReadCountDividerCenter;
	private TextView mReadCountTextView;
	private TextView titleTextView;
	private TextView createTimeTextView;

	private CubeImageView coverImageView;
	private ImageView mVideoPlay;
	private ImageLoader mImageLoader;

	private LinearLayout mOperateItemBarBox;
	private View mUnInterestView;

	private OperateItemBar mOperateItemBar;

	/**
	 * Last bound post; the play and not-interested listeners read it at click time, so they act on
	 * the latest bound post, and it stays set when a later bind has no post.
	 */
	Post mPost;

	Context mContext;

	public TransformItemArticleView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public TransformItemArticleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public TransformItemArticleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	@Override
	public void setImageLoader(ImageLoader loader) {
		// Also installs the "createpostitemshape" handler on the loader, so every image this
		// loader draws gets that shape; the loader must not be null.
		mImageLoader = loader;
		mImageLoader.setImageLoadHandler(ImageShapeConfig.getShape("createpostitemshape"));
	}

	@Override
	public void setData(Transform data) {
		applyItemTransformTo(data);
	}

	@Override
	public void applyItemTransformTo(Transform item) {
		// A null item, or an item without a post, leaves every child as it was, still showing the
		// previous post.
		final Post post = item == null ? null : item.post;
		if (post != null) {
			mPost = post;
			this.postType = post.type;
			// The sticky text label is always hidden; only the marker icon shows that a post is
			// pinned.
			mStickTopView.setVisibility(View.GONE);
			mMarkStickTop
					.setVisibility(post.isStickTop() ? View.VISIBLE
							: View.GONE);

			titleTextView.setText(post.title);
			setBeenRead(ReadRecordManager.getInstance().isMarked(
					post.id));

			// mDisplayConfig is inherited and reused across binds, so each field is overwritten
			// before display to keep a recycled row from loading the previous post's image.
			mDisplayConfig.tag = getClass().getName();
			mDisplayConfig.url = post.image4X3;
			mDisplayConfig.imageView = coverImageView;
			mDisplayConfig.imageLoader = mImageLoader;
			mDisplayConfig.options = options;

			ImageDisplayer.display(getContext(), mDisplayConfig);
			coverImageView
					.setVisibility(TextUtils.isEmpty(post
							.image4X3) ? View.GONE : View.VISIBLE);
			// Cleared first so a recycled row drops the old tag; it is set again only when the
			// name is non-empty and the id is positive, stored as "id#name", e.g. id 12 and
			// "travel" give tag "12#travel" and label " #travel".
			operateTagTextView.setTag(null);
			String tactics = post.tactics;
			String tagName = "";
			if (!StringUtils.isEmpty(post.tagName)
					&& post.tagId > 0) {
				tagName = " #" + post.tagName;
				operateTagTextView.setTag(new String(post.tagId + "#"
						+ post.tagName));
			}
			operateTagTextView.setText(tagName);

			operateTagTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != operateTagTextView.getTag()) {
						if (getUserClickListener() != null) {
							Tag tag = new Tag();
							if (operateTagTextView.getTag() != null) {
								// Parses the stored tag back: "12#travel" splits into "12" and
								// "travel", giving Tag id 12; a name containing '#' splits into
								// more than two parts and the click does nothing.
								String[] idName = operateTagTextView.getTag()
										.toString().split("#");
								if (idName.length == 2) {
									tag.tagId = Long.parseLong(idName[0]);
									tag.tagName = idName[1];
									tag.cover = post.image4X3;
									getUserClickListener().onTagClick(tag);
								}
							}
						}
					}
				}
			});

			mCreateTime.setText(DateUtils.formatDate(post.date));

			// The divider before the read count shows only when a tag label was built.
			mReadCountDividerCenter
					.setVisibility(TextUtils.isEmpty(tagName) ? View.GONE
							: View.VISIBLE);
			mReadCountTextView.setText(getReadCount(post.readCnt));

			mOperateItemBar.setAuthorAvatar(post.authorAvatar);
			mOperateItemBar.setLikeCount(post.likeCnt);
			mOperateItemBar.setLike(post.isLiked());
			mOperateItemBar.setCommentCount(post.commentCnt);

			"article".equalsIgnoreCase(postType);
			boolean isMusic = "music"
					.equalsIgnoreCase(postType);
			mVideoPlay.setVisibility(isMusic ? View.VISIBLE : View.GONE);
			if (isMusic) {
				mVideoPlay.setImageResource(R.drawable.ic_post_play);
			}
			// The play listener wraps the current post in a one-element list and asks for playback
			// from index 0.
			mVideoPlay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getPlayClickListener() != null) {
						List<Post> postList = new ArrayList<Post>();
						if (mPost != null) {
							postList.add(mPost);
							getPlayClickListener().onPostMultiPlay(postList, 0);
						}
					}
				}
			});

			// Set again on every bind, so the value of the inherited mUnInterestReportEnable at
			// bind time decides, not only its value at construction.
			mUnInterestView
					.setVisibility(!(mUnInterestReportEnable) ? View.GONE
							: View.VISIBLE);
		}
	}

	@Override
	public void setBeenRead(boolean isRead) {
		// Read state is shown only through the title's selected state, so any selected-state
		// styling on the title marks read posts.
		titleTextView.setSelected(isRead);
	}

	protected void initView() {
		// Inflating with attachToRoot true makes the layout this view's children; every
		// findViewById below depends on it.
		View itemView = LayoutInflater.from(mContext).inflate(
				R.layout.view_item_transform_article, this, true);
		mStickTopView = (TextView) itemView.findViewById(R.id.stick_top);
		mMarkStickTop = (ImageView) itemView
				.findViewById(R.id.post_mark_stick_top);
		titleTextView = (TextView) itemView.findViewById(R.id.post_list_title);

		operateTagTextView = (TextView) itemView.findViewById(R.id.operateTag);
		mCreateTime = (TextView) itemView.findViewById(R.id.createTime);
		mReadCountDividerCenter = (View) itemView
				.findViewById(R.id.tag_divider_center);
		mReadCountTextView = (TextView) itemView
				.findViewById(R.id.post_read_count);

		createTimeTextView = (TextView) itemView
				.findViewById(R.id.create_time);

		coverImageView = (CubeImageView) itemView
				.findViewById(R.id.post_list_cover);

		mVideoPlay = (ImageView) itemView
				.findViewById(R.id.post_list_video_play);

		mOperateItemBarBox = (LinearLayout) itemView
				.findViewById(R.id.operateItemBarBox);
		mOperateItemBar = new OperateItemBar(mContext);

		mOperateItemBar.iconsize(2).enableAll(false);

		mUnInterestView = itemView.findViewById(R.id.post_list_item_no_interest);
		mUnInterestView
				.setVisibility(!(mUnInterestReportEnable) ? View.GONE
						: View.VISIBLE);
		mUnInterestView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getUserClickListener() != null) {
					getUserClickListener().onUninterestedClick(mPost);
				}
			}
		});

		View itemDivider = itemView.findViewById(R.id.item_view_divider);
		applyItemDivider(itemDivider, true);
	}

	private void doLikeClick() {
		Logger.d(TAG, "doLikeClick");
		// Sends the like through InteractionManager's verifying call with the app instance and
		// this view; with no bound post nothing is sent.
		if (mPost != null) {
			InteractionManager.getInstance().likePostWithVerify(FSMain.getInstance(),
					this, mPost);
		}
	}
}
