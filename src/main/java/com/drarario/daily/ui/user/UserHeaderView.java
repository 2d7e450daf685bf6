/*
 * Header view for a user profile. It inflates view_user_header, and setData fills in the name, fan
 * count, join text, follow state and avatar from a User. Whether the follow label and the message
 * entrance show depends on whether that user is the one logged in. Taps on the follow label go to
 * OnUserOperatorListener, while taps on the message entrance and fan count go to their own
 * listener classes.
 */
package com.drarario.daily.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.User;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.logic.image.options.DisplayImageOptions2;
import com.drarario.daily.logic.user.UserManager;

public class UserHeaderView extends RelativeLayout {

    private Context mContext;
    private TextView userNameTextView;
    private ImageView userMsgImageView;
    private TextView fansTextView;
    private TextView joinDoneTextView;
    private TextView followTextView;
    private ImageView coverImageView;
    /**
     * One DisplayConfig is reused; each setData call overwrites its type, URL, target view and
     * options before display.
     */
    private ImageDisplayer.DisplayConfig mDisplayConfig = new ImageDisplayer.DisplayConfig();
    private DisplayImageOptions2 options = new DisplayImageOptions2.DisplayImageOptionsBuilder().showImageOnLoading(R.drawable.avatar_default_170).showImageForEmptyUri(R.drawable.avatar_default_170).build();
    User mUser;

    public UserHeaderView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public UserHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public UserHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    public void setData(User user) {
        // A null user leaves both the view and mUser unchanged.
        if (user != null) {
            this.mUser = user;
            userNameTextView.setText(user.displayName);
            // Counts are turned into text before being inserted into the resource format strings.
            String fString = String.format(getResources().getString(R.string.s_user_fans_count), "" + user.fansCnt);
            fansTextView.setText(fString);
            String jString = String.format(getResources().getString(R.string.s_user_join_done), "" + user.registered);
            joinDoneTextView.setText(jString);
            if (user.isFollowed()) {
                followTextView.setText(getResources().getString(R.string.s_followed));
            } else {
                followTextView.setText(getResources().getString(R.string.s_unfollow));
            }
            // The selected state mirrors the follow state, so the label's drawable state can
            // differ between followed and not followed.
            followTextView.setSelected(user.isFollowed());
            mDisplayConfig.displayType = 1;
            mDisplayConfig.url = user.avatar;
            mDisplayConfig.imageView = coverImageView;
            mDisplayConfig.options = options;
            ImageDisplayer.display(getContext(), mDisplayConfig);
            boolean isCurrentUser = UserManager.getInstance().isCurrentUser(user.id);
            // For the current user the follow label is INVISIBLE and keeps its space; for anyone
            // else the message entrance is GONE.
            followTextView.setVisibility(isCurrentUser ? INVISIBLE : VISIBLE);
            userMsgImageView.setVisibility(isCurrentUser ? VISIBLE : GONE);
        }
    }

    protected void initView() {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View rootView = inflater.inflate(R.layout.view_user_header, this, true);

        coverImageView = (ImageView) rootView.findViewById(R.id.avatar);
        userNameTextView = (TextView) rootView.findViewById(R.id.user_name);
        userMsgImageView = (ImageView) rootView.findViewById(R.id.user_message_entrance);
        userMsgImageView.setOnClickListener(new MessageEntranceClickListener(this));

        fansTextView = (TextView) rootView.findViewById(R.id.fans_count);
        fansTextView.setOnClickListener(new FansCountClickListener(this));
        joinDoneTextView = (TextView) rootView.findViewById(R.id.join_done);
        followTextView = (TextView) rootView.findViewById(R.id.follow);
        followTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a follow only when a user is bound, a listener is set and the user is
                // not yet followed; tapping an already-followed label does nothing.
                if (mUser != null && mOnUserOperatorListener != null && !mUser.isFollowed()) {
                    mOnUserOperatorListener.onOperate(mUser.id);
                }
            }
        });

    }

    /**
     * Set through setOnUserOperatorListener; while it is null, follow taps are ignored.
     */
    OnUserOperatorListener mOnUserOperatorListener;

    public void setOnUserOperatorListener(OnUserOperatorListener l) {
        this.mOnUserOperatorListener = l;
    }

    public interface OnUserOperatorListener {

        /**
         * Receives the id of the user whose follow label was tapped.
         */
        void onOperate(long uid);
    }
}
