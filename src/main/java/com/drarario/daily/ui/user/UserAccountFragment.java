/*
 * Shows the account screen: a user header, two settings rows that are disabled with empty click
 * handlers, and a logout button that calls UserManager.logout. While the view exists, the fragment
 * listens to UserManager and pushes each user notification into the header. refresh and onLoadData
 * do nothing.
 */
package com.drarario.daily.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.R;
import com.drarario.daily.api.model.User;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.view.SettingsItemView;

public class UserAccountFragment extends BaseFragment {

    private static final String TAG = UserAccountFragment.class.getSimpleName();
    private UserHeaderView headerView;
    private Button logoutButton;

    public static UserAccountFragment newInstance(Bundle argsBundle) {
        UserAccountFragment fragment = new UserAccountFragment();
        fragment.setArguments(argsBundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true); // if we need options menu, must set true
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so this value replaces whatever the base class set.
        autoLoad = false;
        if (getArguments() != null) {
        }
    }

    @Override
    public View createView(ViewGroup container, Bundle savedInstanceState) {
        super.createView(container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_user_accounts, null);
        headerView = (UserHeaderView) view.findViewById(R.id.user_account_header);
        SettingsItemView accountInfoView = (SettingsItemView) view.findViewById(R.id.user_account_icon);
        // Both rows are disabled and get empty click handlers, so tapping them has no effect.
        accountInfoView.enableAll(false);
        accountInfoView.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        SettingsItemView accountModifyView = (SettingsItemView) view.findViewById(R.id.user_account_modify);
        accountModifyView.enableAll(false);
        accountModifyView.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        logoutButton = (Button) view.findViewById(R.id.user_account_logout);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment does not navigate anywhere itself after asking for logout.
                UserManager.getInstance().logout();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle("账号");
        // Registered for each created view and removed in onDestroyView, so a recreated view does
        // not leave an earlier registration behind.
        UserManager.getInstance().addUserStateListener(userListener);
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserManager.getInstance().removeUserStateListener(userListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onLoadData() {

    }

    public void refresh() {

    }

    /**
     * The header stays empty until UserManager sends a notification, because refresh does nothing.
     */
    private UserManager.EmptyUserStateListener userListener = new UserManager.EmptyUserStateListener() {
        @Override
        public void onGetUserNotify(User user) {
            bindUser(user);
        }
    };

    private void bindUser(User user) {
        // UserHeaderView.setData ignores a null user and keeps the values already shown.
        headerView.setData(user);
    }

}
