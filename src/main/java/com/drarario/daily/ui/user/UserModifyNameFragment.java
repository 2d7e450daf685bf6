package com.drarario.daily.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.R;
import com.drarario.daily.api.model.User;

/**
 * Edits the name of the user passed as param_object_user: the field starts with the current name
 * and the save button sends the new one to the server.
 */
public class UserModifyNameFragment extends BaseFragment {

    EditText nameText;

    @Override
    public View createView(ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_modify_name, null);
        nameText = (EditText) view.findViewById(R.id.user_modify_name);
        view.findViewById(R.id.user_modify_name_save).setOnClickListener(new ModifyNameClickListener(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle(getString(R.string.tf_nickname));
        User user = getArguments() == null ? null : (User) getArguments().getSerializable("param_object_user");
        if (user != null) {
            nameText.setText(user.displayName);
        }
    }
}
