/*
 * Hosts either a UserInfoFragment or a LoginFragment in R.id.user_container, chosen by
 * UserManager's login state. Both child fragments are created once in onCreate and reused.
 * bindUser runs when the view is created, using the current user, and again on each notification
 * from the listener that is registered in onViewCreated and removed in onDestroyView.
 * refreshUserInfo lets outside code reload the info page while it is showing.
 */
package com.drarario.daily.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.model.User;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.util.Logger;

public class UserCenterFragment extends SlidingBackFragment {

    private static final String TAG = UserCenterFragment.class.getSimpleName();
    private UserInfoFragment userInfoFragment;
    private LoginFragment loginFragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true); // if we need options menu, must set true
        super.onCreate(savedInstanceState);

        // Created once per instance so that showFragment can use isAdded to tell whether a page is
        // already shown.
        userInfoFragment = new UserInfoFragment();
        loginFragment = new LoginFragment();
    }

    @Override
    public View createView(ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserManager.getInstance().addUserStateListener(userListener);
        bindUser(UserManager.getInstance().getUser());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserManager.getInstance().removeUserStateListener(userListener);
        if (shouldRelease(userListener)) {
            userListener = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (shouldRelease(loginFragment)) {
            loginFragment = null;
        }
        if (shouldRelease((Object)userInfoFragment)) {
            userInfoFragment = null;
        }
    }

    @Override
    protected void onLoadData() {

    }

    private UserManager.EmptyUserStateListener userListener = new UserManager.EmptyUserStateListener() {
        @Override
        public void onGetUserNotify(User user) {
            bindUser(user);
        }
    };

    private void bindUser(User user) {
        if (UserManager.getInstance().isLoggedIn()) {
            Bundle args = new Bundle();
            // When logged in, the user id is passed along with the param_ui_is_slide_back and
            // param_user_private flags.
            args.putLong("param_user_id", user.id);
            args.putBoolean("param_ui_is_slide_back", false);
            args.putBoolean("param_user_private", true);
            // Existing arguments are updated in place with putAll instead of being replaced, so
            // later user changes reuse the same bundle.
            if (userInfoFragment.getArguments() == null) {
                userInfoFragment.setArguments(args);
            } else {
                userInfoFragment.getArguments().putAll(args);
            }
            showFragment(userInfoFragment, false);
        } else {
            showFragment(loginFragment, false);
        }
    }

    public void showFragment(Fragment fragment, boolean animation) {
        // Does nothing when the host is not active, the fragment is null or it is already added,
        // so repeated notifications for the same state do not replace the page again.
        if (isActive && fragment != null && !fragment.isAdded()) {
            try {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                if (animation) {
                    applyTransition(transaction);
                }
                // replace swaps out whichever child is showing; the tag is the fragment's simple
                // class name.
                transaction.replace(R.id.user_container, fragment, fragment.getClass().getSimpleName());
                // Lets the commit go through even after state has been saved, at the cost of the
                // change being lost if that state is restored.
                transaction.commitAllowingStateLoss();
            } catch (Exception ex) {
                // Any failure while building or committing is logged, and the current child stays.
                Logger.error(TAG, ex);
            }
        }
    }

    public void refreshUserInfo() {
        if (UserManager.getInstance().isLoggedIn()) {
            // Reloads only when logged in and the info page is currently added.
            if (userInfoFragment != null && userInfoFragment.isAdded()) {
                userInfoFragment.reload();
            }
        }
    }
}
