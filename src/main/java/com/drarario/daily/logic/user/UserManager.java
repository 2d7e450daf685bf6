package com.drarario.daily.logic.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.R;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.model.User;
import com.drarario.daily.logic.auth.AuthManager;
import com.drarario.daily.logic.push.PushHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The signed-in user: the session token the api calls carry, the user's id and profile, log in and
 * out (a third-party sign-in through AuthManager, then the api's login), and the listeners told of
 * each change. The user is kept across starts.
 */
public class UserManager {

    static final String TAG = UserManager.class.getSimpleName();

    /** Hears of log in and out, and of each change of the user's profile. */
    public interface UserStateListener {

        void onUserStateChanged();

        void onGetUserNotify(User user);
    }

    public static class EmptyUserStateListener implements UserStateListener {

        @Override
        public void onUserStateChanged() {
        }

        @Override
        public void onGetUserNotify(User user) {
        }
    }

    private static final String PREFS = "user";
    private static final String KEY_USER = "current_user";

    private static UserManager instance;

    private final Gson gson = new Gson();

    private final ArrayList<UserStateListener> listeners = new ArrayList<UserStateListener>();

    private User user;

    private ProgressDialog loginDialog;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private UserManager() {
        user = gson.fromJson(prefs().getString(KEY_USER, null), User.class);
    }

    private SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return user != null && !TextUtils.isEmpty(user.token);
    }

    /** The session token, "" when logged out. */
    public String getSessionToken() {
        return isLoggedIn() ? user.token : "";
    }

    /** The user's id, "0" when logged out. */
    public String getUserId() {
        return isLoggedIn() ? String.valueOf(user.id) : "0";
    }

    /** The user has to sign in before commenting; getAuthHint tells them so. */
    public boolean isSupported() {
        return !isLoggedIn();
    }

    public String getAuthHint() {
        return AppContextProvider.getContext().getString(R.string.s_user_auth_hint);
    }

    public User getUser() {
        return user;
    }

    public boolean isCurrentUser(long userId) {
        return isLoggedIn() && user.id == userId;
    }

    void setUser(User user) {
        this.user = user;
    }

    void saveUser(User user) {
        if (user == null) {
            prefs().edit().remove(KEY_USER).apply();
        } else {
            prefs().edit().putString(KEY_USER, gson.toJson(user)).apply();
        }
    }

    /** Starts the sign-in of platform ("qq", "wechat" or "sina"); its code then logs in. */
    public void authorizeThirdParty(Activity activity, String platform) {
        AuthManager.AuthCallback callback;
        if ("qq".equals(platform)) {
            callback = new QqAuthCallback(this, activity);
        } else if ("wechat".equals(platform)) {
            callback = new WechatAuthCallback(this, activity);
        } else {
            callback = new SinaAuthCallback(this, activity);
        }
        AuthManager.getInstance().authorize(activity, platform, callback);
    }

    /** Logs in with a sign-in's code; LoginCallback then fetches the user. */
    void authorAndLogin(Activity activity, String platform, String code, String openid) {
        if (activity != null && !activity.isFinishing()) {
            dismissLoginDialog();
            loginDialog = new ProgressDialog(activity);
            loginDialog.show();
        }
        DrararioApi.login(platform, code, openid, new LoginCallback(this));
    }

    void dismissLoginDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
    }

    /** Fetches the user the session token belongs to; UserInfoCallback then logs them in. */
    void fetchUserInfo(String token) {
        DrararioApi.fetchUser(token, 0L, new UserInfoCallback(this, token));
    }

    public void refreshUserInfo() {
        if (isLoggedIn()) {
            DrararioApi.fetchUser(getSessionToken(), user.id, new UserRefreshCallback(this));
        }
    }

    /** Sets the uploaded image (its key) as the user's avatar; the callback hears the outcome. */
    public void updateAvatar(String key, InteractionManager.ResultCallback callback) {
        DrararioApi.updateProfile(getSessionToken(), key, null, null, null, null, null, null, new ProfileUpdateCallback(this, callback));
    }

    void notifyCallbackResult(InteractionManager.ResultCallback callback, boolean succeeded) {
        if (callback != null) {
            callback.onResult(succeeded);
        }
    }

    public void onLogin(User user) {
        setUser(user);
        saveUser(user);
        PushHelper.getInstance().onLogin();
        notifyStateChanged();
        notifyObservers();
    }

    public void onUserInfoChanged(User user) {
        setUser(user);
        saveUser(user);
        notifyObservers();
    }

    public void logout() {
        if (isLoggedIn()) {
            PushHelper.getInstance().onLogout();
        }
        setUser(null);
        saveUser(null);
        notifyStateChanged();
    }

    public void addUserStateListener(UserStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeUserStateListener(UserStateListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners the user as it is now. */
    public void notifyObservers() {
        for (UserStateListener listener : new ArrayList<UserStateListener>(listeners)) {
            listener.onGetUserNotify(user);
        }
    }

    private void notifyStateChanged() {
        for (UserStateListener listener : new ArrayList<UserStateListener>(listeners)) {
            listener.onUserStateChanged();
        }
    }
}
