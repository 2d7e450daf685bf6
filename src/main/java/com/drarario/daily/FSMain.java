package com.drarario.daily;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.volley.VolleyError;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.Advert;
import com.drarario.daily.api.model.AdvertResult;
import com.drarario.daily.logic.cache.OfflineTagCache;
import com.drarario.daily.logic.push.PushHelper;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.AdvertFragment;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.SplashFragment;
import com.drarario.daily.util.CommentHelper;

/**
 * The launcher screen, which hosts the main screen. It starts with the splash video, then the
 * start advert when the server has a valid one, over the main screen, which is built at once.
 * Other parts reach the running instance through getInstance().
 */
public class FSMain extends BaseFragmentActivity implements SplashFragment.OnFinishListener,
        AdvertFragment.AdvertFinishListener, ResponseListener<AdvertResult> {
    /** An extra asking the main screen, opened again, to show the scan screen (CommentHelper.showDeviceList). */
    public static final String EXTRA_DEVICE_LIST = "device_list";
    private static FSMain instance;
    /** The splash or the advert over the main screen; null once the main screen is up. */
    private Fragment cover;
    /** The start advert fetchAdvert gave, and whether it has answered. */
    private Advert advert;
    private boolean advertAnswered;
    private boolean splashFinished;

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
            SplashFragment splash = new SplashFragment();
            splash.setFinishListener(this);
            cover = splash;
            MainFragment mainFragment = new MainFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, mainFragment)
                    .add(R.id.main_container, splash).setPrimaryNavigationFragment(mainFragment).commit();
            DrararioApi.fetchAdvert(UserManager.getInstance().getSessionToken(), this);
        } else {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SplashFragment) {
                    ((SplashFragment) fragment).setFinishListener(this);
                    cover = fragment;
                    DrararioApi.fetchAdvert(UserManager.getInstance().getSessionToken(), this);
                } else if (fragment instanceof AdvertFragment) {
                    ((AdvertFragment) fragment).setFinishListener(this);
                    cover = fragment;
                }
            }
        }
    }

    /** The splash video ended. */
    @Override
    public void onFinish() {
        splashFinished = true;
        showAdvert();
    }

    @Override
    public void onSuccess(AdvertResult result) {
        advert = result.advert;
        advertAnswered = true;
        showAdvert();
    }

    @Override
    public void onError(VolleyError error) {
        advertAnswered = true;
        showAdvert();
    }

    /** Once the splash has ended and fetchAdvert answered: the advert when it is valid, else the main screen. */
    private void showAdvert() {
        if (!splashFinished || !advertAnswered) {
            return;
        }
        if (advert == null || !advert.isValid()) {
            onAdvertFinish(false);
            return;
        }
        AdvertFragment fragment = new AdvertFragment();
        Bundle args = new Bundle();
        args.putSerializable(AdvertFragment.ADVERT_DATA_KEY, advert);
        fragment.setArguments(args);
        fragment.setFinishListener(this);
        getSupportFragmentManager().beginTransaction().remove(cover).add(R.id.main_container, fragment).commitAllowingStateLoss();
        cover = fragment;
    }

    /**
     * The advert ran out or was tapped or skipped (its countdown still ends after a tap): the main
     * screen shows, and opens the link of a push clicked before the start.
     */
    @Override
    public void onAdvertFinish(boolean timeOut) {
        if (cover == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().remove(cover).commitAllowingStateLoss();
        cover = null;
        PushHelper.getInstance().doPushActionFromExtraBundle();
    }

    /**
     * Opened again (FSMain is single in its task), as after a sign-in: the cover goes and the main
     * screen is built anew, so its pages read the new login state; then the scan screen opens when
     * the intent asks for it, and a queued push link.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        splashFinished = false;
        cover = null;
        // The old main screen goes before the new one is made, which MainFragment.getInstance() then gives.
        getSupportFragmentManager().beginTransaction().remove(MainFragment.getInstance()).commitNowAllowingStateLoss();
        MainFragment mainFragment = new MainFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, mainFragment)
                .setPrimaryNavigationFragment(mainFragment).commitNowAllowingStateLoss();
        if (intent.getBooleanExtra(EXTRA_DEVICE_LIST, false)) {
            CommentHelper.showDeviceList(this);
        }
        PushHelper.getInstance().doPushActionFromExtraBundle();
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
