package com.drarario.daily.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.model.User;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.util.ScreenUtil;

/**
 * A user's profile: the header and a row of the user's followers, for the user whose id is the
 * param_user_id argument, and the signed-in user's account, name and likes screens. reload fetches
 * the user again; each user UserManager reports (a changed name) is shown too.
 */
public class UserInfoFragment extends SlidingBackFragment {

    /** Told the user a profile page loaded. */
    public interface UserRefreshListener {
        void onUserRefresh(User user);
    }

    private UserHeaderView headerView;
    private UserAvatarsView followersView;

    @Override
    public View createView(ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, null);
        headerView = (UserHeaderView) view.findViewById(R.id.user_info_header);
        followersView = (UserAvatarsView) view.findViewById(R.id.user_info_followers);
        View.OnClickListener screenOpener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = UserManager.getInstance().getUser();
                if (v.getId() == R.id.user_info_account) {
                    Navigator.openAccount(user);
                    // The account screen's header fills from the user UserManager then reports.
                    UserManager.getInstance().refreshUserInfo();
                } else if (v.getId() == R.id.user_info_modify_name) {
                    Navigator.openModifyName(user);
                } else {
                    Navigator.openLikes(user);
                }
            }
        };
        view.findViewById(R.id.user_info_account).setOnClickListener(screenOpener);
        view.findViewById(R.id.user_info_modify_name).setOnClickListener(screenOpener);
        view.findViewById(R.id.user_info_likes).setOnClickListener(screenOpener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and removed in onDestroyView, so notifications only reach a live header.
        UserManager.getInstance().addUserStateListener(userListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserManager.getInstance().removeUserStateListener(userListener);
    }

    @Override
    protected void onLoadData() {
        reload();
    }

    private UserManager.EmptyUserStateListener userListener = new UserManager.EmptyUserStateListener() {
        @Override
        public void onGetUserNotify(User user) {
            bindUser(user);
        }
    };

    public void reload() {
        long userId = getArguments() == null ? 0L : getArguments().getLong("param_user_id");
        DrararioApi.fetchUser(UserManager.getInstance().getSessionToken(), userId, new UserInfoLoadCallback(this));
    }

    final void bindUser(User user) {
        if (isActive && user != null) {
            headerView.setData(user);
            followersView.setData(UserAvatarsView.FROM_USER, user, (int) (ScreenUtil.getDensity(getActivity()) * 40));
        }
    }
}
