package com.drarario.daily.ui.material;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.Navigator;

/**
 * A screen that shows one fragment, built by the subclass from the intent's extras, in the screen
 * orientation the extras ask for.
 */
public abstract class InnerFragmentActivity extends BaseFragmentActivity {

    protected abstract Fragment createFragment(Bundle arguments);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(Navigator.PARAM_UI_SCREEN_MODE)) {
            setRequestedOrientation(extras.getInt(Navigator.PARAM_UI_SCREEN_MODE));
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, createFragment(extras)).commit();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /** Leaves the screen with the reverse of its enter animation. */
    protected void back() {
        finish();
        Navigator.applyExitTransition(this, false);
    }
}
