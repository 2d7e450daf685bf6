/*
 * Hosts a WebViewFragment inside the shared InnerFragmentActivity shell and also serves as a
 * camera result listener. createFragment builds the fragment once from the given arguments and
 * returns the same instance on later calls, until onDestroy clears it.
 */
package com.drarario.daily.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.drarario.daily.logic.camera.CameraController;
import com.drarario.daily.ui.material.InnerFragmentActivity;

public class WebInnerFragmentActivity extends InnerFragmentActivity implements CameraController.ResultListener {

    private static final String TAG = WebInnerFragmentActivity.class.getSimpleName();

    private WebViewFragment webViewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected Fragment createFragment(final Bundle arguments) {
        if (webViewFragment == null) {
            webViewFragment = WebViewFragment.newInstance(arguments);
        }
        return webViewFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webViewFragment != null) {
            webViewFragment = null;
        }
    }

    @Override
    protected void back() {
        super.back();

        // After the base back handling, a BackDelayRunnable that holds this activity runs on the
        // main thread 600 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new BackDelayRunnable(this), 600);
    }

    /**
     * Overrides without calling super, so activity results are not passed to the base
     * implementation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCameraResult(String path) {

    }
}
