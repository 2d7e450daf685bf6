package com.drarario.daily;

import android.app.Activity;
import android.os.Bundle;

import com.drarario.daily.logic.cache.OfflineTagCache;
import com.drarario.daily.ui.MainFragment;

/**
 * The launcher screen, which hosts the main screen. Other parts reach the running instance
 * through getInstance().
 */
public class FSMain extends BaseFragmentActivity {
    private static FSMain instance;

    public static FSMain getInstance() {
        return instance;
    }

    public static Activity getCurrentActivity() {
        return instance;
    }

    public static Activity getAppContext() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new MainFragment()).commit();
        }
    }

    /** Builds the main screen anew. */
    public void refresh() {
        recreate();
    }

    /** The app leaves the foreground: the feeds kept in memory are written for offline use. */
    @Override
    protected void onStop() {
        super.onStop();
        OfflineTagCache.getInstance().persistOfflineTagPostsToCache();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** The user logged out: the main screen closes. */
    public static void onLogout() {
        if (instance != null) {
            instance.finish();
        }
    }
}
