package com.drarario.daily;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.drarario.daily.view.TitleBar;

/**
 * Base of the app's screens: holds the context and activity under the names the screens use, and
 * binds the layout's title bar (R.id.title_bar) after setContentView; isActive while it is shown.
 */
public class BaseFragmentActivity extends AppCompatActivity {
    public Context context;
    protected Context mContext;
    protected Activity activity;
    protected Activity mActivity;
    protected TitleBar titleBar;
    protected TitleBar mTitleBar;
    public boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = mContext = this;
        activity = mActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        isActive = false;
        super.onPause();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindTitleBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindTitleBar();
    }

    private void bindTitleBar() {
        View view = findViewById(R.id.title_bar);
        if (view instanceof TitleBar) {
            titleBar = mTitleBar = (TitleBar) view;
        }
    }

    /** Hides the status bar, for the players. */
    protected void setFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void applyFullScreen() {
        setFullScreen();
    }
}
