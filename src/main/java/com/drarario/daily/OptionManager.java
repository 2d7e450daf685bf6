/*
 * Holds the app-wide Option settings and a session token in one lazily created instance. The
 * constructor loads the stored Option from AppConfig, or a default one when nothing is stored.
 * fetchOption sends the current token with the request, and OptionManagerCallback later writes a
 * received Option into the field and saves it.
 */
package com.drarario.daily;

import android.text.TextUtils;

import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.Option;
import com.drarario.daily.api.model.OptionResult;
import com.drarario.daily.config.AppConfig;

public class OptionManager {

    private static final String TAG = OptionManager.class.getSimpleName();
    private static OptionManager theOne;

    public static OptionManager getInstance() {
        if (theOne == null) {
            synchronized (OptionManager.class) {
                theOne = new OptionManager();
            }
        }
        return theOne;
    }

    private OptionManager() {
        if (option == null) {
            option = loadStoredOption();
        }
    }

    Option option;
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        // Turns a null or empty token into an empty string, so callers never receive null.
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public void fetchOption(ResponseListener<OptionResult> listener) {
        DrararioApi.fetchOptions(getToken(), new OptionManagerCallback(this, listener));
    }

    public boolean hasOption() {
        return option != null;
    }

    public int getCreatePostLevel() {
        // Falls back to level 10 only when option is null; the constructor itself never leaves the
        // field null.
        return option == null ? 10 : option.createPostLevel;
    }

    private Option loadStoredOption() {
        Option option = AppConfig.getInstance().getStoredOption();
        return option == null ? new Option() : option;
    }

    void saveOption(Option option) {
        AppConfig.getInstance().saveOption(option);
    }

}
