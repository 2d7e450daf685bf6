/*
 * Builds its view in code as a single UserHeaderView and fills that header from the fragment
 * arguments once the view exists.
 */
package com.drarario.daily.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.R;
import com.drarario.daily.api.model.User;

/**
 * The page of what a user likes, under the header of the user passed as param_object_user.
 */
public class UserLikesFragment extends BaseFragment {

    private UserHeaderView headerView;

    @Override
    public View createView(ViewGroup container, Bundle savedInstanceState) {
        // No layout is inflated, so the header is the fragment's whole view.
        headerView = new UserHeaderView(getActivity());
        return headerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle(getString(R.string.tf_user_item_liked));
        // Without arguments the header stays empty but the title is still set; with arguments, the
        // cast needs param_object_user to hold a User or null.
        if (getArguments() != null) {
            headerView.setData((User) getArguments().getSerializable("param_object_user"));
        }
    }
}
