/*
 * A placeholder fragment that inflates fragment_fake and, through its child fragment manager,
 * swaps a real fragment into the fake_root container when replaceRealFragment is called. Its root
 * view is kept so makeRootTransparent can clear the background later, and that call does nothing
 * before the view exists.
 */
package com.drarario.daily.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.R;
import com.drarario.daily.util.Logger;

public class FakeFragment extends BaseFragment {

    private static final String TAG = FakeFragment.class.getSimpleName();

    private View rootView;

    @Override
    public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the view is returned for the framework to attach.
        rootView = View.inflate(getActivity(), R.layout.fragment_fake, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void replaceRealFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        try {
            Logger.log(TAG, "enter replaceRealFragment");
            FragmentManager fm = this.getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.fake_root, fragment);
            // Commits even after state has been saved, so a late call does not throw, though the
            // swap may be lost if state is restored. Other failures are only logged by message.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    public void makeRootTransparent() {
        if (rootView != null) {
            rootView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onLazyLoad() {
    }
}
