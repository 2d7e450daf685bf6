/*
 * Shows two settings as plain text for debugging: the JVM system property named by
 * AppConfig.HOST_SETTING, and the setting held by the AppConfig instance.
 */
package com.drarario.daily;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarario.daily.config.AppConfig;

/**
 * Debug screen that shows the app's configuration: the server setting and the local settings.
 */
public class ConfigurationFragment extends SlidingBackFragment {

    /**
     * Overriding this middle hook of BaseFragment's chain (createView, createContentView,
     * onCreateContentView) supplies the content; the TextView has no R.id.title_bar, so
     * BaseFragment puts a new TitleBar above it.
     */
    @Override
    public View onCreateContentView(ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        // 16 dp turned into pixels; at density 2.0 this is 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        // The empty default prints an empty value when the property is unset.
        text.setText(AppConfig.HOST_SETTING + ": " + System.getProperty(AppConfig.HOST_SETTING, "")
                + "\nsetting: " + AppConfig.getInstance().getSetting());
        return text;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // titleBar is set by BaseFragment.onCreateView, which runs before onViewCreated.
        titleBar.setButtonEnable(true, false);
        titleBar.setTitle(getString(R.string.s_configuration));
    }
}
