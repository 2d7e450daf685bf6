/*
 * Keeps one RequestConfiguration in a static field, along with three source name constants. init
 * must run before getRequestConfiguration, which throws NullPointerException while nothing is
 * stored.
 */
package com.drarario.daily;

public class RequestConfigHolder {
    private static RequestConfiguration requestConfiguration;

    public static final String SOURCE_CAMERA = "from_camera";
    public static final String SOURCE_INFO = "from_info";
    public static final String SOURCE_TOYFX = "from_toyfx";

    public static void init(RequestConfiguration configuration) {
        // A later init replaces the earlier configuration.
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        if (requestConfiguration == null) {
            throw new NullPointerException("You must init mRequestConfiguration.");
        }

        return requestConfiguration;
    }
}
