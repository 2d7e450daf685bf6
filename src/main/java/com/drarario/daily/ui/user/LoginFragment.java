/*
 * Builds the logged-out sign-in page. Each of three buttons gets its own
 * LoginPlatformClickListener holding a platform key, and the title bar is titled once the view
 * exists.
 */
package com.drarario.daily.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.R;

/**
 * The user centre's page when logged out: sign in with QQ, WeChat or Weibo.
 */
public class LoginFragment extends BaseFragment {

    @Override
    public View createView(ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout's root layout parameters are not applied.
        View view = inflater.inflate(R.layout.fragment_user_login, null);
        view.findViewById(R.id.user_login_qq).setOnClickListener(new LoginPlatformClickListener(this, "qq"));
        view.findViewById(R.id.user_login_wechat).setOnClickListener(new LoginPlatformClickListener(this, "wechat"));
        // The Weibo button passes the key "sina", which is what authorizeThirdParty receives.
        view.findViewById(R.id.user_login_weibo).setOnClickListener(new LoginPlatformClickListener(this, "sina"));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle(getString(R.string.tf_login));
    }
}
