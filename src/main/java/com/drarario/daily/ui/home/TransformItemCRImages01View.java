/*
 * Draws one feed row for a Transform whose post shows an author line (avatar, name, level), title,
 * excerpt, expiry notice, tag label and one wide topic image. The topic image is the first entry
 * of the post's extra images. The constructors inflate the layout and run initView, which fixes
 * the topic image size once from the available width. applyItemTransformTo then fills every child
 * from the bound post using that size. The avatar and topic image share one inherited
 * mDisplayConfig, so each display call overwrites its fields just before use. setImageLoader
 * should come before any bind.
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

public class TransformItemCRImages01View extends TransformItemView {
	private static final String TAG = "PostItemCRImages3View";

	private TextView mStickTopView;
	private ImageView mMarkStickTop;

	TextView operateTagTextView;
	private TextView mExpireView;
	private TextView mCreateTime;
	private View mReadCountDividerCenter;
	private TextView mReadCountTextView;
	private TextView titleTextView;

	private ImageView mTipsImg;
	private CubeImageView mTopicImg;
	private ViewGroup mImageBox;
	private ImageLoader mImageLoader;

	private ImageView avatarImageView;
	private TextView userNameTextView;
	private TextView userLevelTv;
	private TextView mExcerptTextView;

	private LinearLayout mOperateItemBarBox;
	private View mUnInterestView;

	private OperateItemBar mOperateItemBar;

	/**
	 * Last bound post; the listeners read it at click time, and the bind uses it for the author
	 * and image fields.
	 */
	Post mPost;

	private boolean mInit = false;
	/**
	 * Stays -1 unless initView finds both edgeH and the available width positive.
	 */
	private float mScale = -1;
	/**
	 * Topic image size in pixels, computed once in initView and reused by every bind.
	 */
	private int edgeW = 0, edgeH = 0;

	private Context mContext;

	public TransformItemCRImages01View(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public TransformItemCRImages01View(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public TransformItemCRImages01View(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	@Override
	public void setImageLoader(ImageLoader loader) {
		mImageLoader = loader;
		mImageLoader.setImageLoadHandler(ImageShapeConfig.getShape("createpostitemshape"));
	}

	@Override
	public void setData(Transform data) {
		applyItemTransformTo(data);
	}

	@Override
	public void applyItemTransformTo(Transform item) {
		// A null item, or one without a post, leaves every child showing the previous post.
		final Post post = item == null ? null : item.post;
		if (post != null) {
			mPost = post;
			mStickTopView
					.setVisibility(post.isStickTop() ? View.VISIBLE
							: View.GONE);
			// This GONE comes after the visibility chosen on the line above, so the sticky text
			// label always ends hidden and only the marker icon shows pinning.
			mStickTopView.setVisibility(View.GONE);
			mMarkStickTop
					.setVisibility(post.isStickTop() ? View.VISIBLE
							: View.GONE);
			Logger.d(TAG, "tootp " + post.isStickTop());

			// Cleared so a recycled row drops the old tag; it is set again only for a non-empty
			// name with a positive id, stored as "id#name", e.g. "12#travel" with label "
			// #travel".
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
			// In this row the tag label itself is hidden when no tag was built.
			operateTagTextView.setVisibility(StringUtils.isEmpty(tagName) ? View.GONE
					: View.VISIBLE);

			operateTagTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != operateTagTextView.getTag()) {
						if (getUserClickListener() != null) {
							Tag tag = new Tag();
							if (operateTagTextView.getTag() != null) {
								// "12#travel" splits into "12" and "travel", giving Tag id 12; a
								// name holding '#' yields more than two parts and the click is
								// ignored.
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

			String expireTime = DateUtils.formatExpireTime(post
					.getExpireTime());

			// The formatted expiry time is inserted into the s_post_dismiss_expire_limit string,
			// so the notice text depends on that resource's format placeholder.
			String message = String
					.format(getResources().getString(
							R.string.s_post_dismiss_expire_limit), expireTime);
			mExpireView.setText(message);

			mReadCountDividerCenter
					.setVisibility(TextUtils.isEmpty(expireTime) ? View.GONE
							: View.VISIBLE);
			mReadCountTextView.setText(getReadCount(post.readCnt));

			boolean gone = TextUtils.isEmpty(tagName)
					&& TextUtils.isEmpty(expireTime);
			// Because this runs after the visibility chosen from expireTime, the divider ends
			// hidden on every bind.
			mReadCountDividerCenter.setVisibility(View.GONE);
			mCreateTime.setText(DateUtils.formatDate(post.date));

			userNameTextView.setText(mPost.authorName);

			// The author level is turned into a string with + "" before it fills the s_user_level
			// format.
			String levelText = String.format(
					getResources().getString(R.string.s_user_level),
					mPost.getAuthorLevel() + "");

			userLevelTv.setText(levelText);

			mDisplayConfig.tag = getClass().getName();
			mDisplayConfig.url = post.authorAvatar;
			mDisplayConfig.imageView = avatarImageView;
			mDisplayConfig.imageLoader = mImageLoader;
			mDisplayConfig.options = options;
			// This scale stays in the shared config, and the topic image display below does not
			// reset it.
			mDisplayConfig.scale = 1.0f;

			ImageDisplayer.display(getContext(), mDisplayConfig);

			titleTextView.setText(post.title);
			setBeenRead(ReadRecordManager.getInstance().isMarked(
					post.id));

			String excerpt = post.excerpt;
			mExcerptTextView.setText(excerpt);
			mExcerptTextView.setVisibility(StringUtils.isEmpty(excerpt) ? View.GONE
					: View.VISIBLE);

			mTipsImg.setVisibility(View.GONE);

			mOperateItemBar.setAuthorAvatar(post.authorAvatar);
			mOperateItemBar.setLikeCount(post.likeCnt);
			mOperateItemBar.setLike(post.isLiked());
			mOperateItemBar.setCommentCount(post.commentCnt);

			// The image box is shown only when the post has images. Otherwise it is hidden.
			if (mPost != null && mPost.metaExtra != null
					&& mPost.metaExtra.hasImages()) {
				ArrayList<String> images = mPost.metaExtra.images;
				String topicCover = "";
				if (images != null) {
					try {
						// An empty list makes get(0) throw; the catch leaves topicCover as "", so
						// the box is hidden below.
						topicCover = images.get(0);
					} catch (Exception e) {
					}

					mDisplayConfig.tag = getClass().getName();
					mDisplayConfig.url = topicCover;
					mDisplayConfig.imageView = mTopicImg;
					// The topic image is requested at the size fixed in initView, not at the
					// post's own image size.
					mDisplayConfig.width = edgeW;
					mDisplayConfig.height = edgeH;
					mDisplayConfig.imageLoader = mImageLoader;
					mDisplayConfig.options = options;

					ImageDisplayer.display(getContext(), mDisplayConfig);
				}
				// The box shows only when the first image URL is non-empty; a null images list
				// leaves topicCover empty and hides it too.
				mImageBox
						.setVisibility(TextUtils.isEmpty(topicCover) ? View.GONE
								: View.VISIBLE);
			} else {
				mImageBox.setVisibility(View.GONE);
			}

			// Set again on every bind, so the inherited mUnInterestReportEnable at bind time
			// decides.
			mUnInterestView
					.setVisibility(!(mUnInterestReportEnable) ? View.GONE
							: View.VISIBLE);
		}
	}

	@Override
	public void setBeenRead(boolean isRead) {
		// Read state is shown only through the title's selected state.
		titleTextView.setSelected(isRead);
	}

	protected void initView() {
		View itemView = LayoutInflater.from(mContext).inflate(
				R.layout.view_item_transform_cr_images_01, this, true);
		mStickTopView = (TextView) itemView.findViewById(R.id.stick_top);
		mMarkStickTop = (ImageView) itemView
				.findViewById(R.id.post_mark_stick_top);
		titleTextView = (TextView) itemView.findViewById(R.id.post_list_title);
		mExpireView = (TextView) itemView.findViewById(R.id.expire_time);
		mTipsImg = (ImageView) itemView.findViewById(R.id.tips);

		mTopicImg = (CubeImageView) itemView.findViewById(R.id.image);
		mImageBox = (ViewGroup) itemView.findViewById(R.id.image_box);

		// paddingUI is multiplied by zero below, so edgeW always equals the available width.
		int paddingUI = getResources().getDimensionPixelSize(
				R.dimen.dimen_post_cr_images_padding);

		// 话题图片占满可用宽度，高度按固定比例计算
		int maxWidth = getUIAvailableMaxWidth();
		edgeW = (maxWidth - paddingUI * 0) / 1;
		// E.g. a width of 1080 gives edgeW 1080 and edgeH (int)(1080 × 0.4347826) = 469.
		edgeH = (int) (edgeW * 0.4347826f);
		Logger.d("edge", "edgeW -> " + edgeW + "edgeH -> " + edgeH + ", "
				+ paddingUI + ", " + maxWidth);

		if (edgeH > 0 && maxWidth > 0) {
			// With 469 and 1080, mScale is 469/1080, so the box height below comes back to about
			// 469, matching the topic image.
			mScale = (edgeH * 1.0f / maxWidth);
		}

		int height = (int) (maxWidth * mScale);

		// Both sizes are fixed here once, since binds never change layout params; getLayoutParams
		// must return non-null, which holds after inflation into a parent.
		ViewGroup.LayoutParams scetionViewParams = mImageBox.getLayoutParams();
		scetionViewParams.width = maxWidth;
		scetionViewParams.height = height;
		mImageBox.setLayoutParams(scetionViewParams);

		ViewGroup.LayoutParams params = mTopicImg.getLayoutParams();
		params.width = edgeW;
		params.height = edgeH;
		mTopicImg.setLayoutParams(params);

		if (mPost != null) {
			Logger.d("scale", "params image: h*w = " + mPost.imageHeight + "*" + mPost.imageWidth);
		}
		Logger.d("scale", "params item: h*w = " + edgeH + "*" + maxWidth);

		operateTagTextView = (TextView) itemView.findViewById(R.id.operateTag);
		mReadCountDividerCenter = (View) itemView
				.findViewById(R.id.tag_divider_center);
		mReadCountTextView = (TextView) itemView
				.findViewById(R.id.post_read_count);
		mCreateTime = (TextView) itemView.findViewById(R.id.createTime);

		mExcerptTextView = (TextView) itemView.findViewById(R.id.excerpt);
		avatarImageView = (ImageView) itemView.findViewById(R.id.avatar);
		avatarImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doUserClick();
			}
		});

		userNameTextView = (TextView) itemView.findViewById(R.id.user_name);
		userNameTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doUserClick();
			}
		});
		userLevelTv = (TextView) itemView.findViewById(R.id.user_level);

		mOperateItemBarBox = (LinearLayout) itemView
				.findViewById(R.id.operateItemBarBox);
		mOperateItemBar = new OperateItemBar(mContext);

		mOperateItemBar.iconsize(2).enableAll(false);

		mUnInterestView = itemView.findViewById(R.id.post_list_item_no_interest);
		// Set here for the initial state and again on every bind.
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
		if (mPost != null) {
			InteractionManager.getInstance().likePostWithVerify(FSMain.getInstance(),
					this, mPost);
		}
	}

	final void doUserClick() {
		Logger.d(TAG, "doUserClick");
		if (mPost != null) {
		}
	}
}
