package com.drarario.daily.api.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Where a post's video plays: in a web view, or in the native player from a file URL that the
 * rules below may rewrite from what their api returns.
 */
public class VideoParseResult implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        /** "webview" or "native" */
        public String type;
        public DataDetail detail;
        public Post post;

        public boolean isWebview() {
            return "webview".equals(type);
        }

        public boolean isNative() {
            return "native".equals(type);
        }

        public boolean isValid() {
            return detail != null;
        }
    }

    public static class DataDetail implements Serializable {
        public DataDetailResult result;

        public boolean isValid() {
            return result != null;
        }

        public boolean hasResult() {
            return result != null && result.url != null;
        }
    }

    public static class DataDetailResult implements Serializable {
        public String url;
        public boolean enabled;
        /** "replace", or none */
        public String method;
        public String api;
        public StubMethodReplace[] replaces;
        public ResultFiles files;

        public String getUrl() {
            return url;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean hasApi() {
            return api != null && api.length() > 0;
        }

        public boolean hasFiles() {
            return files != null && !files.isEmpty();
        }
    }

    public static class ResultFiles extends ArrayList<ResultFile> {
    }

    public static class ResultFile implements Serializable {
        public String url;
        /** the text in url a replace rule puts its match in */
        public String place;
        /** "replace", "substr", or none */
        public String method;
        public String api;
        public String left;
        public String right;
        public StubMethodReplace[] replaces;
        public Header header;

        public boolean hasApi() {
            return api != null && api.length() > 0;
        }
    }

    public static class Header implements Serializable {
        public String userAgent;

        public boolean isValid() {
            return userAgent != null && userAgent.length() > 0;
        }
    }

    /** Take the text of the api's reply between left and right ("substr"), for place. */
    public static class StubMethodReplace implements Serializable {
        public String method;
        public String left;
        public String right;
        public String place;
    }
}
