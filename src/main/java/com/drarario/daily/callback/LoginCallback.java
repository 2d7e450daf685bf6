package com.drarario.daily.callback;

import com.drarario.daily.models.entity.CUser;

/**
 * Receives a newly registered user, its access token and the login state.
 */
public interface LoginCallback extends ResultCallback2 {
    void onUser(CUser user);

    void onAccessToken(String accessToken);

    void onLoginState(int state);
}
