/*
 * Shows a horizontal row of round avatars for users linked to either a user or a post. setData and
 * setPost store the source flag, avatar size and model, then request page 1 of 20 users from
 * DrararioApi with the current session token, passing a callback that holds this view.
 * notifyDataSetChanged rebuilds the row from mFollowedUsers, with one clickable RoundedImageView
 * per user whose image is loaded by a task run through ConfigLogic.
 */
package com.drarario.daily.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drarario.daily.R;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.User;
import com.drarario.daily.api.model.Users;
import com.drarario.daily.logic.config.ConfigLogic;
import com.drarario.daily.logic.image.options.DisplayImageOptions2;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.util.Logger;
import com.drarario.daily.util.ScreenUtil;
import com.drarario.daily.view.image.RoundedImageView;

public class UserAvatarsView extends RelativeLayout {

    private Context mContext;
    int mFrom;//来源，是个用户资料页面还是问题详情页
    private LinearLayout mOperateItemBarBox;
    private DisplayImageOptions2 options = new DisplayImageOptions2.DisplayImageOptionsBuilder()
            .showImageOnLoading(R.drawable.avatar_default_76)
            .showImageForEmptyUri(R.drawable.avatar_default_76)
            .build();
    private User mUser;
    private Post mPost;
    /**
     * Package-visible list read by notifyDataSetChanged; the row changes only when that method
     * runs.
     */
    Users mFollowedUsers = new Users();

    public static final int FROM_USER = 1;//用户详情页关注的用户列表
    public static final int FROM_POST = 2;//问题详情页关注的用户列表
    private int mItenWH = 100;//默认，头像item的宽高

    public UserAvatarsView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public UserAvatarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public UserAvatarsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    public void setData(int from, User user, int iteWH) {
        // A null user is ignored and the earlier data stays in place.
        if (user != null) {
            this.mFrom = from;
            this.mItenWH = iteWH;
            this.mUser = user;
            loadUserFollowUsers();
        }
    }

    public void setPost(int from, Post post, int iteWH) {
        if (post != null) {
            this.mFrom = from;
            this.mItenWH = iteWH;
            this.mPost = post;
            loadPostFollowUsers();
        }
    }

    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View rootView = inflater.inflate(R.layout.view_user_avatar_list, this, true);
        mOperateItemBarBox = (LinearLayout) rootView.findViewById(R.id.images_root);
    }

    final void notifyDataSetChanged() {
        // Clearing first makes each call replace the row instead of appending duplicates.
        mOperateItemBarBox.removeAllViews();
        for (User user : mFollowedUsers) {
            createAvatarItem(user);
        }
    }

    /**
     * 创建头像
     */
    private void createAvatarItem(User user) {
        RoundedImageView tempView = new RoundedImageView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // A 10 dp left gap converted to pixels, e.g. density 3.0 gives 30 px.
        layoutParams.leftMargin = (int) (ScreenUtil.getDensity(mContext) * 10);
        // The size is used as raw pixels for both width and height, giving a square of mItenWH,
        // 100 by default.
        layoutParams.width = mItenWH;
        layoutParams.height = mItenWH;
        tempView.setTag(user);
        tempView.setOnClickListener(new AvatarClickListener(this, user));
        // A negative id produces an invisible, unclickable avatar that still takes up its slot in
        // the row.
        if (user.id < 0) {
            tempView.setVisibility(View.INVISIBLE);
            tempView.setOnClickListener(null);
        }
        Logger.debug("avatar", user.id + ", " + user.avatar);
        // The view is added right away, and AvatarImageTask sets its image later through
        // ConfigLogic.
        ConfigLogic.execute(new AvatarImageTask(this, user, tempView));
        mOperateItemBarBox.addView(tempView, layoutParams);
    }

    private void loadUserFollowUsers() {
        if (mUser != null) {
            // Page 1 with 20 per page, so at most the first 20 users are requested.
            DrararioApi.fetchFollowers(UserManager.getInstance().getSessionToken(), mUser.id, 1, 20, new UserFollowersCallback(this));
        }
    }

    private void loadPostFollowUsers() {
        if (mPost != null) {
            DrararioApi.fetchFollowing(UserManager.getInstance().getSessionToken(), mPost.id, 1, 20, new PostFollowersCallback(this));
        }
    }

}
