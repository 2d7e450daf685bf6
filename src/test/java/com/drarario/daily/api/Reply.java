package com.drarario.daily.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListenerBase;
import com.drarario.daily.api.model.LoginResult;
import com.drarario.daily.api.model.PopupInfo;
import com.drarario.daily.api.model.User;
import com.drarario.daily.logic.user.UserManager;

import org.robolectric.shadows.ShadowLooper;

/**
 * Catches one api reply; await() idles the main looper (where Volley answers) until it comes. logIn
 * and logOut sign the tests' user in and out against the stand-in server.
 */
public class Reply<T> extends ResponseListenerBase<T> {
    public T result;
    public VolleyError error;
    public PopupInfo popup;
    boolean done;

    @Override
    public void onSuccess(T result) {
        this.result = result;
        done = true;
    }

    @Override
    public void onError(VolleyError error) {
        this.error = error;
        done = true;
    }

    @Override
    public void onApiError(PopupInfo popupInfo) {
        popup = popupInfo;
    }

    public Reply<T> await() {
        awaitTrue(() -> done);
        return this;
    }

    public static void awaitTrue(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("no reply from the stand-in server");
        }
    }

    /** Signs the app in as the stand-in's seeded QQ user, user 1, whose access token is "code". */
    public static void logIn() {
        Reply<LoginResult> login = new Reply<LoginResult>();
        DrararioApi.login("qq", "code", "", login);
        User user = new User();
        user.id = 1;
        user.token = login.await().result.data.token;
        UserManager.getInstance().onLogin(user);
    }

    /** Logs the user out and lets the push unbind the logout sends finish while the server is up. */
    public static void logOut() throws InterruptedException {
        UserManager.getInstance().logout();
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
