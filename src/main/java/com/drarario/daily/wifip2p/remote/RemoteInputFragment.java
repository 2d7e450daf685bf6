package com.drarario.daily.wifip2p.remote;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;

/**
 * The box's address typed by hand; sending it connects to that box.
 */
public class RemoteInputFragment extends BaseFragment {
    /** True once the view is up, so its send button may act. */
    boolean ready;
    EditText inputEditText;

    @Override
    public View createView(ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remote_input, null);
        inputEditText = (EditText) view.findViewById(R.id.remote_input_address);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.remote_input_send).setOnClickListener(new RemoteInputSendClickListener(this));
        ready = true;
    }

    @Override
    public void onDestroyView() {
        ready = false;
        super.onDestroyView();
    }

    /** An empty address is refused with a toast. */
    boolean isInputValid() {
        if (TextUtils.isEmpty(inputEditText.getText().toString().trim())) {
            MainThreadToaster.showToast(R.string.remote_input_empty);
            return false;
        }
        return true;
    }

    /** Closes the keyboard before the connection starts. */
    void prepareSend() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /** The typed text is the box's address. */
    String buildSendContent(String address) {
        return address;
    }
}
