package com.drarario.daily.config;

/**
 * The app's configuration.
 */
public class AppConfig {
    /**
     * The setting that points every host the app calls at another server: "host:port", from the
     * system property daily.host. Unset, the code's own hosts stay.
     */
    public static final String HOST_SETTING = "daily.host";

    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    /** The url with its host replaced by the daily.host setting when that is set. */
    public static String resolveUrl(String url) {
        String host = System.getProperty(HOST_SETTING);
        if (host == null || host.isEmpty() || url == null) {
            return url;
        }
        return url.replaceFirst("^(https?|wss?)://[^/?#]+", "$1://" + host);
    }
}
