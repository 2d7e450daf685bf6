package com.drarario.daily.models.entity;

/**
 * The newest version of the app: its version name, download url and release notes.
 */
public class CheckVersionResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;
        private String url;
        private String news;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getNews() {
            return news;
        }
    }
}
