package com.drarario.daily.logic.auth.sina;

/**
 * The Weibo access token of the running app.
 */
public class SinaAuth {
    private static final SinaAuth INSTANCE = new SinaAuth();

    private String accessToken;

    public static SinaAuth getInstance() {
        return INSTANCE;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
