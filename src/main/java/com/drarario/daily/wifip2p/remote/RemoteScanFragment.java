package com.drarario.daily.wifip2p.remote;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.R;

/**
 * The first step of adding a box: tells the user to join the box's network, then leads on to the
 * address input.
 */
public class RemoteScanFragment extends BaseFragment {
    /** True once the view is up, so its button may lead on. */
    boolean ready;

    @Override
    public View createView(ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_remote_scan, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.remote_scan_next).setOnClickListener(new RemoteScanClickListener(this));
        ready = true;
    }

    @Override
    public void onDestroyView() {
        ready = false;
        super.onDestroyView();
    }
}
