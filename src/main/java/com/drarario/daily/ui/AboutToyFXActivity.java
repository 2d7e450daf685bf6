/*
 * Shows the app's about screen. onCreate leaves fullscreen mode, sets the layout and binds the
 * version and phone-number text views, then fills the title, writes the version label and attaches
 * the phone click handler. Binding has to come before those three setup steps because each one
 * uses a bound field.
 */
package com.drarario.daily.ui;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.util.AppInfo;

public class AboutToyFXActivity extends BaseFragmentActivity {
    
    @BindView(R.id.about_tvw_version)
    TextView mAboutVersion;
    
    @BindView(R.id.textview_phone_number)
    TextView  mPhoneNumber;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Clearing the fullscreen window flag lets the system status bar show on this screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_about_toyfx);

        // Must follow setContentView, because the generated binding looks up views in the window's
        // decor view.
        ButterKnife.bind(this);
        
        setupTitleBar();
        showVersion();
        setupPhoneClick();
    }
    
    private void setupTitleBar() {
        
        titleBar.setTitle(getResources().getString(R.string.tf_about));
    }
    
    private void showVersion() {
        
        String versionName = AppInfo.getVersionName();
        // The localized prefix and the version name are joined directly, so any separator has to
        // be part of the string resource.
        mAboutVersion.setText(getResources().getString(R.string.tf_version) + versionName);
    }
    
    private void setupPhoneClick() {
        
        // The listener gets this activity so it can act on the tap with an activity context.
        mPhoneNumber.setOnClickListener(new PhoneClickListener(this));
    }
}
