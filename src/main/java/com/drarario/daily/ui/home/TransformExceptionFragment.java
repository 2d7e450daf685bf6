package com.drarario.daily.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.MainFragment;

/**
 * What a feed shows in place of its list: a logged-out user is asked to log in (with a button to
 * the user centre's login); a logged-in user is told there is nothing to show.
 */
public class TransformExceptionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setClickable(true);

        TextView message = new TextView(getActivity());
        message.setId(R.id.transform_exception_message);
        message.setGravity(Gravity.CENTER);
        root.addView(message);

        boolean loggedIn = UserManager.getInstance().isLoggedIn();
        message.setText(loggedIn ? R.string.s_pull_refresh_empty : R.string.s_user_auth_hint);
        if (!loggedIn) {
            Button login = new Button(getActivity());
            login.setId(R.id.transform_exception_login);
            login.setText(R.string.tf_login);
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainFragment.getInstance().showLogin(getActivity());
                }
            });
            root.addView(login);
        }
        return root;
    }
}
